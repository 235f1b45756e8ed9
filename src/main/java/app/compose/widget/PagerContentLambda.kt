/*
 * Composes one pager page as animated content. It looks up the page item from owner, reads the
 * current bitmap from pageState and the item's selected steps, and takes the doodle from crop. It
 * forwards these with sizing and gesture callbacks to mark.
 */
package app.compose.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose2.EventDispatcher
import app.helper.scan.ScanPageInfo
import app.image.BitmapWrapper

class PagerContentLambda(
    val owner: PagerPages,
    val page: Int,
    val position: Int,
    val fraction: Float,
    val minSize: Long,
    val maxSize: Long,
    val crop: ScanPageInfo,
    val onTap: ((Int) -> Unit),
    val onLongPress: ((Int) -> Unit),
    val onSwipe: ((Int) -> Unit),
    val pageState: MutableState<BitmapWrapper?>,
) {

    @Composable
    fun Content(scope: AnimatedVisibilityScope) {
        val pageItem = owner.getPage(page)
        // Reading the state here makes this composable recompose when the bitmap is replaced. A
        // null bitmap is passed on as it is.
        val bitmap = pageState.value
        val modifier = Modifier.fillMaxSize()
        val doodle = crop.doodle
        val selectedSteps = pageItem.selectedSteps.value
        // Each callback is wrapped with this page index and a mode number. The wrapper is
        // remembered per callback and page, so it keeps the same instance while neither changes.
        val tapAction = remember(onTap, page) { EventDispatcher(page, 4, onTap) }
        val longPressAction = remember(onLongPress, page) { EventDispatcher(page, 5, onLongPress) }
        val swipeAction = remember(onSwipe, page) { EventDispatcher(page, 6, onSwipe) }
        mark(
            bitmap, modifier, pageItem, position, fraction, minSize, maxSize, doodle, selectedSteps,
            tapAction, longPressAction, swipeAction
        )
    }
}
