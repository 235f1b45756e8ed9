// Holding file (not built): RemarkInput's keyboard-height effect, which needs
// app.ui.scan2.DisposableEffectLambda (on the list). It goes back where
// CountComposables.kt says it was parked (import app.ui.scan2.DisposableEffectLambda).
package app.ui3

    DisposableEffect(Unit, DisposableEffectLambda(displayDensity, activity, keyboardHeight, 1))
