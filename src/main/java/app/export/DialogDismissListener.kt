package app.export

import android.content.DialogInterface
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Resumes a suspended dialog call when the dialog is dismissed: kind 0 with the recorded
 * flag, kind 1 with false unless the flag is already set.
 */
class DialogDismissListener private constructor(
    val kind: Int,
    val state: Ref.BooleanRef,
    val continuation: Continuation<Boolean>
) : DialogInterface.OnDismissListener {

    /**
     * Argument order selects the kind: state first gives kind 1, continuation first gives kind 0.
     */
    constructor(state: Ref.BooleanRef, continuation: Continuation<Boolean>) : this(1, state, continuation)

    constructor(continuation: Continuation<Boolean>, state: Ref.BooleanRef) : this(0, state, continuation)

    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> continuation.resumeWith(Result.success(state.element))
            else -> if (!state.element) continuation.resumeWith(Result.success(false))
        }
    }
}
