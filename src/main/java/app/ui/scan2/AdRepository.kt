/*
 * Places a composable with its bottom edge 10dp above the referenced item's bottom, centered
 * horizontally in the parent.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AdRepository(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(reference.bottom, margin = 10.dp)
            centerHorizontallyTo(parent)
        }
    }

}
