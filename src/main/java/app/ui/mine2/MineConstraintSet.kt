/*
 * Creates references for six layout ids and constrains each one with a helper. Every helper except
 * the first receives an earlier reference, so imageHead anchors the chain and payButtons depends
 * on tips.
 */
package app.ui.mine2

import androidx.constraintlayout.compose.ConstraintSetScope

object MineConstraintSet : (ConstraintSetScope) -> Unit {
	override fun invoke(scope: ConstraintSetScope) {
		val (imageHead, imgExtra, textItems, planItems, tips, payButtons) = scope.createRefsFor(
			"imageHead", "imgExtra", "textItems", "planItems", "tips", "payButtons"
		)

		scope.constrain(imageHead, CenterTopConstraint)
		scope.constrain(imgExtra, TrailingConstraint(imageHead))
		scope.constrain(textItems, LeadingConstraint(imageHead))
		scope.constrain(planItems, CenteredBelowConstraint(textItems))
		scope.constrain(tips, SentCodeConstraints(planItems))
		scope.constrain(payButtons, TopToBottomConstraint(tips))
	}
}
