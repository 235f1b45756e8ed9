/*
 * Builds two functions that read the same float state. One returns true for every event while the
 * value is below 0.5. The other gives seven layout ids their anchors and sets the alpha of
 * "viewRaw" from that value. At 0.3, events pass and viewRaw is drawn at 0.3 alpha; at 0.7, the
 * filter returns false and viewRaw is mostly opaque.
 */
package app.ui.cert

import android.view.MotionEvent
import androidx.compose.runtime.State
import androidx.constraintlayout.compose.ConstraintSetScope

/**
 * Returns true for each event while [state] holds a value below one half.
 */
fun touchFilter(state: State<Float>): (MotionEvent) -> Boolean = { state.value < 0.5f }

/**
 * Constraint set placing the screen's parts by their layout ids.
 */
fun constraintSetHandler(state: State<Float>): (ConstraintSetScope) -> Unit = { body ->
    val actionBar = body.createRefFor("actionBar")
    val topActions = body.createRefFor("topActions")
    val viewRaw = body.createRefFor("viewRaw")
    val content = body.createRefFor("content")
    val bottomActions = body.createRefFor("bottomActions")
    val cropActions = body.createRefFor("cropActions")
    val bottomAd = body.createRefFor("bottomAd")
    body.constrain(actionBar) { top.linkTo(parent.top) }
    body.constrain(topActions) { top.linkTo(parent.top) }
    body.constrain(content) {
        // content is placed between the bottom of actionBar and the top of bottomActions, so it
        // moves with both of them.
        top.linkTo(actionBar.bottom)
        bottom.linkTo(bottomActions.top)
    }
    body.constrain(viewRaw) {
        // viewRaw follows content's vertical center, whatever height content ends up with.
        centerVerticallyTo(content)
        // The state is read while the set is built, so the alpha matches the value at that moment.
        alpha = state.value
    }
    body.constrain(bottomActions) { bottom.linkTo(parent.bottom) }
    body.constrain(cropActions) { bottom.linkTo(parent.bottom) }
    body.constrain(bottomAd) { top.linkTo(bottomActions.bottom) }
}
