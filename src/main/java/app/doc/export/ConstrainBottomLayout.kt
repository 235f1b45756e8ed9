/*
 * Builds a constraint block that fits a composable between two references, 33 dp below topLayout
 * and 33 dp above bottomLayoutReference.
 */
package app.doc.export

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

class ConstrainBottomLayout(
    private val topLayout: ConstrainedLayoutReference,
    private val bottomLayoutReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(finalConstrain: ConstrainScope) {
        with(finalConstrain) {
            ComposeHelpers.anchorTopMatchParent(Dimension, this).linkTo(topLayout.bottom, margin = 33.dp)
            // Linking the bottom as well as the top holds the element between both references
            // instead of only below the first.
            bottom.linkTo(bottomLayoutReference.top, margin = 33.dp)
        }
    }
}
