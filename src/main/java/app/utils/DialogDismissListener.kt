package app.utils

import android.content.DialogInterface
import com.luck.picture.lib.dialog.RemindDialog
import kotlin.jvm.internal.Ref

/**
 * Dismiss listener for a [RemindDialog]. It clears the held dialog reference
 * once the dialog has been closed.
 */
internal class DialogDismissListener(private val holder: Ref.ObjectRef<RemindDialog?>) : DialogInterface.OnDismissListener {
    /**
     * Clearing the holder lets the next limit tip build a fresh dialog instead of being skipped.
     */
    override fun onDismiss(dialog: DialogInterface) {
        holder.element = null
    }
}
