/*
 * TEMPORARY stand-in, not outside code: actions 1 and 2 (the privacy dialog's disagree and agree
 * buttons) and 16 (SafeActionBar's back button) of src/main/java/app/update/DebouncedClickListener.kt, which stays on the not-yet-built
 * list until the parts its other actions use are built. Delete this file when that file comes off
 * the list.
 */
package app.update

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import app.cache.DefaultStore
import app.widget.dialog.Dialog
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    @JvmField val clickState: Ref.LongRef,
    @JvmField val view: View,
    @JvmField val data: Any?,
    @JvmField val target: Any?,
    @JvmField val action: Int
) : View.OnClickListener {
    constructor(clickState: Ref.LongRef, view: View, dialog: Dialog, continuation: Continuation<Boolean>) : this(clickState, view, continuation, dialog, 2)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - clickState.element
        clickState.element = now
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return
        when (action) {
            1 -> {
                DefaultStore.store.encode("agreePrivacy", false)
                (data as Continuation<Boolean>).resumeWith(Result.success(false))
                (target as ComponentActivity).finish()
            }
            2 -> {
                (target as Dialog).dismiss()
                DefaultStore.store.encode("agreePrivacy", true)
                (data as Continuation<Boolean>).resumeWith(Result.success(true))
            }
            16 -> {
                val context = target as Context?
                val activity = if (context is Activity) context else null
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
        }
    }
}
