/*
 * Inside an animated-visibility scope, draws a 60 dp bottom menu bar whose content comes from
 * BottomMenuBarContent built on the given page state.
 */
package callbacks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBar

@Composable
fun AnimatedVisibilityScope.OcrAnimatedContent(
    state: OcrPageState,
) {
    bottomMenuBar(60.dp, true, false) {
        with(BottomMenuBarContent(state, 0)) { Content() }
    }
}
