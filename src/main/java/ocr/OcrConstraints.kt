package ocr

import androidx.constraintlayout.compose.ConstraintSetScope
import callbacks.ConstrainAboveBelowLinker
import callbacks.ConstrainBelowAndCenter
import callbacks.ConstrainToParentTop
import callbacks.ConstrainToParentTopCopy
import callbacks.ParentBottomConstraint
import callbacks.ParentBottomFillConstraint
import callbacks.TopAnchorConstraint

/**
 * The OCR page screen's constraint set, by layoutId (the OCR branch of ScreenLambda,
 * langScreenConstraints, which does not build yet). Lang is placed from actionBar, and content
 * from lang and bottom, so these refs must stay in this order of creation.
 */
val ocrConstraints: ConstraintSetScope.() -> Unit = {
    val actionBar = createRefFor("actionBar")
    val top = createRefFor("topActions")
    val lang = createRefFor("lang")
    val content = createRefFor("content")
    val bottom = createRefFor("bottomActions")
    val cropBottom = createRefFor("cropActions")
    val adView = createRefFor("bottomAd")

    constrain(actionBar, ConstrainToParentTop)
    constrain(top, ConstrainToParentTopCopy)
    constrain(lang, ConstrainBelowAndCenter(actionBar))
    constrain(content, ConstrainAboveBelowLinker(lang, bottom))
    constrain(bottom, ParentBottomConstraint.INSTANCE)
    constrain(cropBottom, ParentBottomFillConstraint.INSTANCE)
    constrain(adView, TopAnchorConstraint(bottom))
}
