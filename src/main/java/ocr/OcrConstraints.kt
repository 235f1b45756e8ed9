package ocr

import androidx.constraintlayout.compose.ConstraintSetScope
import app.ui.scan2.ScreenLambda

/**
 * The OCR page screen's constraint set, by layoutId: ScreenLambda's OCR branch
 * (langScreenConstraints) places lang from actionBar and content from lang and bottom.
 */
val ocrConstraints: ConstraintSetScope.() -> Unit = { ScreenLambda.langScreenConstraints(this) }
