/*
 * Shows a 60dp spaced bottom menu bar whose content comes from a ViewActionHandler built for the
 * page editor state with the rotate-right type.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import app.compose2.bottomMenuBarSpaced
import app.ui.callbacks.ViewActionHandler

@Composable
fun AnimatedVisibilityScope.ImgProcOverlay(pedsc: PageEditorState) {
    bottomMenuBarSpaced(
        barHeight = 60.dp
    ) {

        with(ViewActionHandler(pedsc, ViewActionHandler.TYPE_ROTATE_RIGHT)) { BottomMenuContent() }
    }
}
