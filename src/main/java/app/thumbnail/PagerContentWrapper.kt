/*
 * Restart entry that calls PaperEraseImagePager again with the arguments captured from an earlier
 * call, so Compose can recompose that pager on its own.
 */
package app.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.crop.PagerController
import app.helper.scan.ScanDocument

class PagerContentWrapper(
    private val items: List<ScanDocument>,
    private val modifier: Modifier,
    private val holder: PagerController,
    private val initialPage: Int,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val startPadding: Float,
    private val endPadding: Float,
    private val spacing: Float,
    private val content: @Composable (Composer, Int) -> Unit,
    private val changedFlags: Int,
    private val extraFlags: Int
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, flags: Int) {
        // ORing 1 into the changed flags marks the call as forced, so the restarted pager does not
        // skip recomposition. The other arguments are passed through exactly as captured.
        PaperEraseImagePager(
            items,
            modifier,
            holder,
            initialPage,
            enabled,
            visible,
            startPadding,
            endPadding,
            spacing,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            extraFlags
        )
    }
}
