/*
 * Click listener for options in the select file dialog. The constructor always sets kind to 1, and
 * onClick sends every click to the select-file handler. Listeners built with the same Ref.LongRef
 * share one last-click timestamp, so a quick click on any of them suppresses the others.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import app.ui.convert.SelectFileFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DebouncedClickListener : View.OnClickListener {

    // 0: option of the convert bottom sheet, 1: option of the select file dialog
    val kind: Int
    val lastClickTime: Ref.LongRef
    val view: TextView
    val index: Int
    val sheet: Any?
    val payload: Any?

    constructor(
        lastClickTime: Ref.LongRef,
        view: TextView,
        sheet: SelectFileFragment,
        payload: String?,
        index: Int,
    ) {
        this.kind = 1
        this.lastClickTime = lastClickTime
        this.view = view
        this.index = index
        this.sheet = sheet
        this.payload = payload
    }

    private fun onClickSelectFile(
        sheet: SelectFileFragment,
        payload: String?,
        index: Int,
    ) {
        val now = SystemClock.elapsedRealtime()
        // For example, with a 300 ms double-tap timeout and a previous click 200 ms ago, delta is
        // 200 and the click is ignored.
        val delta = now - lastClickTime.element
        // The timestamp is stored even for an ignored click, so a burst of fast clicks keeps
        // extending the quiet period.
        lastClickTime.element = now

        if (delta > ViewConfiguration.getDoubleTapTimeout()) {
            // The stored dialog is dismissed and cleared before the continuation starts, so a
            // later click cannot dismiss it a second time.
            val dialog = sheet.callbackHolder
            dialog?.dismiss()
            sheet.callbackHolder = null
            // payload must be non-null here, or the !! throws inside the launched coroutine.
            GlobalScope.launch(Dispatchers.Main) { folderAuthContinuation(sheet, payload!!, index) }
        }
    }

    override fun onClick(view: View?) {
        when (kind) {
            else -> onClickSelectFile(sheet as SelectFileFragment, payload as String?, index)
        }
    }
}
