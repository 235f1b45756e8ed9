package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBarSpaced
import app.ui.callbacks.ViewActionHandler

class ImgProcVisibilityContent(
    val viewModel: PageEditorState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The crop row is a ViewActionHandler bound to viewModel with code 7 (the page editor's
        // All / Auto / Rotate), built anew on each recomposition.
        bottomMenuBarSpaced(
            height = 60.dp,
            content = { with(ViewActionHandler(viewModel, 7)) { BottomMenuContent() } },
        )
    }
}
