/*
 * Renders one pager page of a scanned document and switches between a plain preview bitmap and an
 * editable bitmap, depending on whether controls are shown. Three launched effects are keyed on
 * the document's image key and page settings. Two of them receive the remembered bitmap states,
 * and the third receives the pager holder. Each of the two animated visibility blocks fades its
 * bitmap in only after that bitmap state is non-null, so a page stays empty until its bitmap
 * arrives.
 */
package app.thumbnail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.helper.scan.ScanDocument
import app.image.BitmapWrapper
import app.crop.PagerItemVisibilityLambda
import app.crop.PagerController
import app.preview.BitmapPreviewContent
import app.crop.model.CropAction
import app.crop.model.FilterOptionNone

class ImagePagerItem(
    private val pages: List<ScanDocument>,
    private val showControls: Boolean,
    private val pageIndex: Int,
    private val changedFlags: Int,
    private val pagerHolder: PagerController,
    private val content: @Composable (Composer, Int) -> Unit
) : @Composable Function4<PagerScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: PagerScope, page: Int, composer: Composer, flags: Int) {
        // pages[page] throws if the pager asks for an index outside the list, so the list size
        // must match the pager's page count.
        val doc = pages[page]
        val pageInfo = doc.pageInfo
        val editBitmap = remember { mutableStateOf<BitmapWrapper?>(null) }
        val normalBitmap = remember { mutableStateOf<BitmapWrapper?>(null) }

        // Restarts whenever any key changes, such as new adjustments, a different filter or a
        // bumped revision. It is given editBitmap, the state the edit-mode branch below waits on.
        LaunchedEffect(doc.imageKey, showControls, CropAction(pageIndex), pageInfo.adjustments, FilterOptionNone(pageInfo.filter), pageInfo.revision(), block = EditBitmapEffect(showControls, doc, pageInfo, pageIndex, editBitmap))
        LaunchedEffect(doc.imageKey, showControls, pageInfo.doodleSteps, pageInfo.revision(), block = NormalBitmapEffect(showControls, doc, normalBitmap))
        LaunchedEffect(showControls, doc.pageInfo.scale, PagerPageEffect(showControls, pagerHolder, page, doc))

        // Visible only when controls are hidden and the preview bitmap has loaded. When controls
        // turn on, this fades out while the branch below fades in.
        AnimatedVisibility(
            visible = !showControls && normalBitmap.value != null,
            enter = fadeIn(),
            exit = fadeOut(),
            content = { BitmapPreviewContent(normalBitmap, 1).invoke(this) }
        )

        AnimatedVisibility(
            visible = showControls && editBitmap.value != null,
            enter = fadeIn(),
            exit = fadeOut(),
            content = { PagerItemVisibilityLambda(pageInfo, pagerHolder, page, pageIndex, content, changedFlags, flags, editBitmap, 1).invoke(this) }
        )
    }
}
