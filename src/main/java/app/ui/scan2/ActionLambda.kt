/*
 * Runs a stored optional action in the way caseIndex picks. Codes 0–10 discard the result, 12 and
 * 13 cast it to ViewModelStoreOwner, and any other code returns it unchanged.
 */
package app.ui.scan2

import androidx.lifecycle.ViewModelStoreOwner

class ActionLambda(
    val action: (() -> Any?)?,
    val caseIndex: Int,
) {
    operator fun invoke(): Any? {
        when (caseIndex) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> run {
                action!!.invoke()
                return Unit
            }
            // Only this variant tolerates a missing action
            11 -> run {
                action?.invoke()
                return Unit
            }
            12, 13 -> return action!!.invoke() as ViewModelStoreOwner
            else -> return action!!.invoke()
        }
    }
}
