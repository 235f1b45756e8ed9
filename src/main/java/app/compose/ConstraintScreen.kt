package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

/**
 * A full-screen ConstraintLayout over [constraintSet] on a [backgroundColor] background; the
 * content places its children by layoutId.
 */
@Composable
fun ConstraintScreen(
    constraintSet: ConstraintSet,
    backgroundColor: Color = Color.Transparent,
    content: @Composable () -> Unit,
) {
    ConstraintLayout(constraintSet, Modifier.fillMaxSize().background(backgroundColor)) {
        content()
    }
}
