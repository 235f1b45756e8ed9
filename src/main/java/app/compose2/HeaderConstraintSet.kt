/*
 * Creates four layout references by string ID and constrains them. imageBack is centered,
 * backActions starts at imageBack's end, titleRow is pinned to the parent top, and actions to the
 * parent end.
 */
package app.compose2

import androidx.constraintlayout.compose.ConstraintSetScope

internal object HeaderConstraintSet : Function1<ConstraintSetScope, Unit> {
    override fun invoke(scope: ConstraintSetScope) {
        val imageBack = scope.createRefFor("imageBack")
        val backActions = scope.createRefFor("backActions")
        val titleRow = scope.createRefFor("titleRow")
        val actions = scope.createRefFor("actions")

        scope.constrain(imageBack, CenterConstraintLambda)
        scope.constrain(backActions, ConstrainStartToEnd(imageBack))
        scope.constrain(titleRow, ConstrainTopToParentTop)
        scope.constrain(actions, ConstrainEndToParentEnd)
    }
}
