/*
 * Handles the actions of a convert task's bottom sheet, chosen by the action code given at
 * construction. Each branch runs the same debounce against the shared lastClick and dismisses the
 * sheet. It then either changes the fragment's task or state on the click thread, or starts work
 * on Dispatchers.IO in GlobalScope, which is not tied to the fragment's lifecycle. Codes 0 and 1
 * both detach the ConvertManager entry, and code 0 also marks the task finished and sends a cancel
 * request. Code 5 and the codes past it set fragment.state before they launch their coroutine.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import app.ui.convert.ConvertFragment
import app.widget.dialog.BottomSheet
import app.convert.ConvertManager
import app.files.FileItemFactory
import app.data.http.ApiServices
import app.data.http.SignedRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.data.http.await

// Bottom sheet actions of a convert task; a click within the double-tap timeout of the previous one is ignored.
class ConvertClickListener(
    private val action: Int,
    private val textView: TextView,
    private val fragment: ConvertFragment,
    private val sheet: BottomSheet,
    private val lastClick: Ref.LongRef
) : View.OnClickListener {

    /**
     * lastClick is a Ref passed in, so listeners built with the same Ref debounce one another. It
     * is updated even when a click is dropped. With a 300 ms timeout, clicks at 1000, 1200 and
     * 1450 ms give gaps of 200 and 250, so both later clicks are ignored.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        // Clears the entry's text, progress bar, request and item references. When
                        // find returns null, nothing is cleared and the branch goes on.
                        ConvertManager.find(fragment.convertTask.taskId)?.let {
                            it.statusText = null
                            it.progressBar = null
                            it.request = null
                            it.item = null
                        }
                        GlobalScope.launch(Dispatchers.IO) {
                            // The task is marked finished before the cancel request is built, and
                            // nothing after the await changes that mark.
                            fragment.convertTask.markFinished()
                            // Inside apply on the task's taskDao, unqualified names such as
                            // endpoint and action resolve on that object first, then on the sheet,
                            // then on this listener.
                            with(fragment) { convertTask.taskDao }.apply {
                                clientLazy.value
                                ApiServices.Convert.cancelTask(
                                    endpoint,
                                    SignedRequest(
                                        licenseKey, action, product, secret,
                                        FileItemFactory.getLocalTimestampSeconds()
                                    )
                                ).await()
                            }
                        }
                    }
                }
            }

            1 -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        ConvertManager.find(fragment.convertTask.taskId)?.let {
                            it.statusText = null
                            it.progressBar = null
                            it.request = null
                            it.item = null
                        }
                    }
                }
            }

            2 -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        // Only sets the flag; no coroutine or request is started here.
                        fragment.convertTask.cancelled = true
                    }
                }
            }

            3 -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        GlobalScope.launch(Dispatchers.IO) { fragment.runConvertFragment() }
                    }
                }
            }

            4 -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        GlobalScope.launch(Dispatchers.IO, block = LoadSelectedFileCoroutine(fragment))
                    }
                }
            }

            5 -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        // state is assigned on the click thread before launch, so the coroutine
                        // starts with it already set to 1.
                        fragment.state = 1
                        GlobalScope.launch(Dispatchers.IO, block = ConvertStateCoroutine(fragment))
                    }
                }
            }

            else -> {
                val now = SystemClock.elapsedRealtime()
                val gap = now - lastClick.element
                lastClick.element = now
                if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                    sheet.apply {
                        dismiss()
                        // Same order as code 5, but with state 2 and the reset coroutine.
                        fragment.state = 2
                        GlobalScope.launch(Dispatchers.IO, block = ConvertStateResetCoroutine(fragment))
                    }
                }
            }
        }
    }
}
