/*
 * Dismisses by cancelling whatever job jobState holds, then running the optional onDismiss.
 */
package app.compose.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class CancelJobAction(
    val onDismiss: (() -> Unit)?,
    val jobState: MutableState<Job?>,
    val mode: Int,
) : () -> Unit {

    override fun invoke() = dismiss()

    fun dismiss() {
        // The state is cleared after cancelling, so a repeat call finds null and only runs
        // onDismiss.
        jobState.value?.cancel()
        jobState.value = null
        onDismiss?.invoke()
    }
}
