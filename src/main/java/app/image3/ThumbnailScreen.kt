package app.image3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import app.compose2.AppCompositionLocals.LocalFragment
import app.ui.scan2.ScreenLambda

/**
 * The filter screen of [loader]'s pages: action bar, page pager and the filter strip, placed by
 * the image screen's constraints. The fragment and this scope are kept on the loader for the OK
 * button and the filter taps.
 */
@Composable
fun ThumbnailScreen(loader: ThumbnailLoader) {
    loader.pendingState.value = LocalFragment.current
    loader.recomposeScope.value = currentRecomposeScope
    ConstraintScreen(ConstraintSet { ScreenLambda.imageScreenConstraints(this) }) {
        FilterScreenContent(loader)
    }
}
