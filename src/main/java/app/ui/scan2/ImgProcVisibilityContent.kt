package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBarSpaced
import app.ui.callbacks.ViewActionHandler

class ImgProcVisibilityContent(
    val viewModel: ScanState,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The next action is a ViewActionHandler bound to viewModel with code 6, built anew on
        // each recomposition.
        bottomMenuBarSpaced(
            height = 60.dp,
            onNext = ViewActionHandler(viewModel, 6),
        )
    }
}
