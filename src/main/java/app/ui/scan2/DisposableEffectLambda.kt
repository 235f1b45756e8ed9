/*
 * Body for a DisposableEffect that calls AppHelper.observeKeyboard on activity with a
 * DpStateUpdater writing into state, then returns the matching dispose result. Variant 0 passes
 * 200 * scale and returns CameraScreenOnDispose. Any other variant passes 50 * scale and returns
 * RemarkInputOnDispose. With scale 2, that is 400 or 100.
 */
package app.ui.scan2

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.ui.helper.AppHelper

class DisposableEffectLambda(
    private val scale: Float,
    private val activity: ComponentActivity,
    private val state: MutableState<Dp>,
    private val variant: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (variant) {
                0 -> {
                    AppHelper.observeKeyboard(activity, DpStateUpdater(200 * scale, scale, state, 0))
                    CameraScreenOnDispose(activity)
                }

                else -> {
                    AppHelper.observeKeyboard(activity, DpStateUpdater(50 * scale, scale, state, 1))
                    RemarkInputOnDispose(activity)
                }
            }
    }
}
