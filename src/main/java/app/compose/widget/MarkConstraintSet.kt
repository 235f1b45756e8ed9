/*
 * Declares the constraint set for the screen: each createRefFor id binds to the composable given
 * the same layout id, and each reference is then handed one constraint lambda to apply inside this
 * scope.
 */
package app.compose.widget

import androidx.constraintlayout.compose.ConstraintSetScope

object MarkConstraintSet : ((ConstraintSetScope) -> Unit) {
    override fun invoke(scope: ConstraintSetScope) {
        val actionBar = scope.createRefFor("actionBar")
        val content = scope.createRefFor("content")
        val bottomActions = scope.createRefFor("bottomActions")

        val brushPane = scope.createRefFor("brushPane")
        val brushSize = scope.createRefFor("brushSize")
        val textColorPane = scope.createRefFor("textColorPane")
        val undoRedo = scope.createRefFor("undoRedo")
        // The barrier sits at the higher top edge of bottomActions and textColorPane, and undoRedo
        // is anchored to it so that it clears both.
        val bottomBarrier = scope.createTopBarrier(bottomActions, textColorPane)

        scope.constrain(actionBar, ConstrainTopToParent)
        scope.constrain(content, ConstrainBetweenReferences(actionBar, bottomActions))
        scope.constrain(bottomActions, ConstrainBottomToParent)
        scope.constrain(brushSize, ConstrainToReference(content))
        scope.constrain(brushPane, BottomToTopConstraint(bottomActions))
        scope.constrain(textColorPane, ParentBottomConstraint)
        scope.constrain(undoRedo, EndBottomConstraint(bottomBarrier))
    }
}
