/*
 * Gives a composable a vertical constraint between two references: its top follows upper's bottom
 * and its bottom follows lower's top.
 */
package app.ui.doc2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.common.topAnchorFullSize

/**
 * 约束在两个对象之间
 */
internal class ConstrainBetween(val upper: ConstrainedLayoutReference,val lower: ConstrainedLayoutReference): Function1<ConstrainScope,Unit> {
    fun cv(
        scope: ConstrainScope){

        Dimension.topAnchorFullSize(scope).linkTo(upper.bottom)
        scope.bottom.linkTo(lower.top)

    }

    override fun invoke(p1: ConstrainScope) {
        cv(p1)
    }
}
