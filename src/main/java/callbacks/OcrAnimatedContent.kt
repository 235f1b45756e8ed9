package callbacks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import components.bottomMenuBar

@Composable
fun AnimatedVisibilityScope.OcrAnimatedContent(
    state: OcrPageState,
) {
    // Fixed 60dp bar whose content takes every action from the shared page state.
    bottomMenuBar(height = 60.dp) {
        BottomMenuBarContent(state)
    }
}
