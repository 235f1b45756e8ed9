/*
 * Back action that runs the fallback when one is given, otherwise asks the owner's back
 * dispatcher; does nothing when both are null.
 */
package app.compose2

import androidx.activity.OnBackPressedDispatcherOwner

class BackPressHandler(
    private val fallback: (() -> Unit)?,
    private val callbackRef: OnBackPressedDispatcherOwner?) : () -> Unit {

    override fun invoke() {
        if (fallback == null) {
            callbackRef?.onBackPressedDispatcher?.onBackPressed()
        } else {
            fallback.invoke()
        }
    }
}
