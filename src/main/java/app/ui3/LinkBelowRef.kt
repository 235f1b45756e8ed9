/*
 * Links the anchor that bottomAnchorFullWidth returns for the scope to the top edge of ref;
 * ConstraintSetBuilder uses it to place bottomAd against bottomActions.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

class LinkBelowRef(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { bottomAnchorFullWidth(Dimension.Companion, scope).linkTo(ref.top) }
}
