/*
 * Builds a constraint block that centers an element horizontally in its parent and sets its bottom
 * above anchor's top with a margin of 16.dp minus spacingState's value, read each time the block
 * runs; for example, a spacing of 6.dp leaves a 10.dp gap.
 */
package app.thumbnail

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainCenteredBelow(private val anchor: ConstrainedLayoutReference, private val spacingState: State<Dp>) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrain: ConstrainScope
    ) {
        constrain.centerHorizontallyTo(constrain.parent)
        constrain.bottom.linkTo(this.anchor.top, 16.dp - this.spacingState.value)
    }
}
