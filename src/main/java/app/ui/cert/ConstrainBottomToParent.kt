/*
 * Pins only a composable's bottom edge to the parent's bottom edge.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) { bottom.linkTo(parent.bottom) }
    }
}
