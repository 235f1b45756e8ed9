package app.export

import android.content.Context
import android.view.MotionEvent
import androidx.compose.runtime.DisposableEffectScope
import app.cache.AppSettings
import app.widget.doodle.DrawDoodleView

class SignatureScreenLambda(
    val screenState: SignatureScreenState,
    val kind: Int
) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any? {
        // Kind 1 returns true and kind 2 returns the created view; kinds 0 and 1 only read
        // view.
        when (kind) {
            0 -> { // effect disposal
                // No cleanup is registered; the returned result is what the effect needs.
                return (o as DisposableEffectScope).onDispose { }
            }
            1 -> { // forward touch events to the doodle view
                val event = o as MotionEvent
                (screenState.view.value as DrawDoodleView?)?.dispatchTouchEvent(event)
                // Returns true even when no view exists yet, so the event always counts as
                // handled.
                return true
            }
            2 -> { // create the doodle view
                val view = DrawDoodleView(o as Context)
                // The clear and confirm handlers read this view from view and do nothing until
                // it is set.
                screenState.view.value = view
                view.onStepListener = DispatchLambda(
                    screenState,
                    view,
                    0
                )
                view.steps.listener = DispatchLambda(
                    screenState,
                    view,
                    1
                )
                return view
            }
            else -> { // pen size changed
                val floatValue = (o as Number).toFloat()
                screenState.progress.floatValue = floatValue
                // The on-screen value and the stored setting are updated together.
                AppSettings.putFloat("signaturePenSize", floatValue)
            }
        }
        return Unit
    }
}
