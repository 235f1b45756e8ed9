/*
 * Runs a single-shot text recognition for a page and reports the result. A debounced tap launches
 * a coroutine in the fragment's lifecycle scope. That coroutine replaces any dialog registered for
 * the fragment with a light progress dialog and waits for one recognizeOnce result. It then closes
 * that dialog and shows a toast or navigates. The calling dialog is dismissed right after the
 * launch, without waiting for the result.
 */
package app.scan.ui.doc

import a3.BaseDialog
import a3.ProgressDialog
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norvetor.scanner.R
import fc.toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import l3.logError
import o2.OcrProgressLiteBinding
import q2.DialogRegistry
import q2.Navigator
import r2.OcrPageFragment
import r2.OcrRepository

class OcrRetryClickListener(
    private val clickTracker: Ref.LongRef,
    private val anchorView: View,
    private val context: Context,
    private val fragment: Fragment,
    private val dialog: BaseDialog,
    private val docId: Long,
    private val pageId: Long,
    private val ocrRepository: OcrRepository,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // ignore repeated taps within the double-tap timeout
        val now = SystemClock.elapsedRealtime()
        val dt = now - clickTracker.element
        clickTracker.element = now
        // This uses the same shared-timestamp debounce as the recognize listener: the time is
        // recorded before the check, so ignored taps still push the window forward.
        if (dt <= ViewConfiguration.getDoubleTapTimeout()) return
        val sv = anchorView as TextView

        val builder = ProgressDialog.Builder(context)
        builder.configure()
        // The dialog built here is dismissed at the start of the coroutine, before the registered
        // progress dialog is created.
        val pdm = builder.build()
        fragment.lifecycleScope.launch {
            pdm.dismiss()

            val message = fragment.getString(R.string.ocr_recognizing)
            DialogRegistry.dismissDialogFor(fragment)
            val dialogs = DialogRegistry.dialogs
            fragment.run {
                val ctx = requireContext()
                val pvb = OcrProgressLiteBinding.inflate(
                    LayoutInflater.from(ctx)
                )
                pvb.messageText.text = message
                val dialog = a3.ProgressDialog(ctx).apply {
                    contentView = pvb.root
                    dimBackground = true
                    gravity = 0
                    dimAmount = 0.1f to 0.5f
                    setCanceledOnTouchOutside(false)
                    setOnCancelListener { }
                }
                try {
                    dialog.show()
                } catch (e: Exception) {
                    logError(ex = e)
                }
                // Stored so that the check after recognition and the destroy observer can find and
                // close it.
                dialogs[fragment] = dialog
            }
            fragment.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        DialogRegistry.dismissDialogFor(fragment)
                    }
                })

            // Suspends until one result is returned; unlike the recognize listener's flow, no
            // per-page progress is reported.
            val result = ocrRepository.recognizeOnce()
            // Only a ProgressDialog entry is closed, so a dialog of another type registered for
            // the fragment while waiting stays open.
            if (DialogRegistry.dialogs[fragment] is ProgressDialog) {
                DialogRegistry.dismissDialogFor(fragment)
            }
            // A failed result shows nothing; a success with no text shows a toast, and navigation
            // happens only when not already on OcrPageFragment.
            if (result.isSuccess) {
                if (!result.data!!.hasText) {
                    fragment.getString(R.string.ocr_no_text).toast()
                } else if (fragment !is OcrPageFragment) {
                    Navigator.instance.navigate(
                        OcrPageFragment.create(docId, pageId, 4),
                        2,
                        null
                    )
                } else {
                    fragment
                        .getString(R.string.ocr_retry_complete)
                        .toast()
                }
            }
        }
        // Closes the calling dialog right away, while the coroutine above carries on
        // independently.
        dialog.dismiss()
    }

}
