/*
 * Starts a multi-page text recognition run from a dialog button and shows a progress dialog that
 * tracks it. A debounced tap dismisses the calling dialog and launches a coroutine in the
 * fragment's lifecycle scope. That coroutine collects progress from the repository into an
 * OcrProgressState. The progress dialog's update callback is wired to that state. The launched job
 * is shared with the dialog's cancel listener and its cancel button, and the dialog is stored in
 * DialogRegistry so a later run or the fragment's destruction can close it.
 */
package app.scan.ui.doc

import a3.BaseDialog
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
import e3.Resource
import fc.toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import l3.logError
import o2.OcrProgressBinding
import q2.DialogRegistry
import q2.Navigator
import q2.OcrProgressState
import r2.OcrPageFragment
import r2.OcrRepository

/**
 * The click-time holder is passed in, so all listeners sharing the same Ref are debounced
 * together.
 */
class OcrRecognizeClickListener(
    private val clickTracker: Ref.LongRef,
    private val anchorView: View,
    private val dialog: BaseDialog,
    private val fragment: Fragment,
    private val docId: Long,
    private val pageId: Long,
    private val ocrRepository: OcrRepository,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // ignore repeated taps within the double-tap timeout
        val now = SystemClock.elapsedRealtime()
        val dt = now - clickTracker.element
        clickTracker.element = now
        // The timestamp is stored even for rejected taps, so steady rapid tapping stays blocked;
        // with a 300 ms timeout, taps at 1000 and 1200 ms run only the first.
        if (dt <= ViewConfiguration.getDoubleTapTimeout()) return
        val sv = anchorView as TextView

        dialog.dismiss()

        val progressState = OcrProgressState()

        val job = fragment.lifecycleScope.launch {
            // Holds the latest emission so the outcome is judged by the final state, while hasText
            // stays true once any emission reported text.
            var result: Resource<*> = Resource.initial
            var hasText = false
            // Collection runs until the flow completes; if the job is cancelled, collect throws
            // and none of the outcome branches below run.
            ocrRepository.recognize().collect { res ->
                result = res
                if (res.isSuccess) {
                    val pr = res.data!!
                    val current = pr.current
                    val total = pr.total
                    if (pr.hasText) hasText = true
                    // Passes the fraction done and a counter label; for page 2 of 3 this gives
                    // about 0.667 and "2/3".
                    progressState.update(current.toFloat() / total, "$current/$total")
                }
            }

            // the last emitted state decides the outcome
            if (result.isSuccess) {
                // On success, navigation to the result page happens only from another fragment,
                // and on OcrPageFragment a completion toast is shown instead; a failed final state
                // aborts the progress state.
                if (!hasText) {
                    fragment.getString(R.string.ocr_no_text).toast()
                } else if (fragment !is OcrPageFragment) {
                    Navigator.instance.navigate(
                        OcrPageFragment.newInstance(docId, pageId),
                        2,
                        null
                    )
                } else {
                    fragment
                        .getString(R.string.ocr_retry_complete)
                        .toast()
                }
            } else
                progressState.abort()
        }

        val message = fragment.getString(R.string.recognizing) + ": "
        // Closes any dialog already registered for this fragment before the new one is registered
        // at the end of this block.
        DialogRegistry.dismissDialogFor(fragment)
        val dialogs = DialogRegistry.dialogs
        fragment.run {
            val ctx = requireContext()
            val pvb = OcrProgressBinding.inflate(
                LayoutInflater.from(ctx)
            )
            pvb.titleText.text = message
            val dialog = a3.ProgressDialog(ctx).apply {
                contentView = pvb.root
                dimBackground = true
                setCanceledOnTouchOutside(false)
                // Cancelling the dialog, for example with the back button, also cancels the
                // recognition job.
                setOnCancelListener { job.cancel() }
            }
            // a negative progress closes the dialog
            progressState.setOnUpdate { progress, nm ->
                if (progress < 0f) {
                    dialog.cancel()
                } else {
                    pvb.progressBar.setProgress(progress)
                    pvb.progressText.text = nm
                }
            }
            pvb.progressBar.setOnComplete { dialog.dismiss() }
            pvb.cancelButton.setOnClickListener(object : View.OnClickListener {
                // The cancel button keeps its own debounce timestamp in this listener, starting at
                // 0.
                var time = 0L
                override fun onClick(v: View) {
                    val now = SystemClock.elapsedRealtime()
                    val dt = now - time
                    time = now
                    if (dt <= ViewConfiguration.getDoubleTapTimeout()) return
                    val sv = pvb.cancelButton as TextView
                    // The job is cancelled first so recognition stops even if dismissing throws;
                    // that failure is only logged.
                    job.cancel()
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        logError(ex = e)
                    }
                }
            })
            try {
                dialog.show()
            } catch (e: Exception) {
                logError(ex = e)
            }
            // Registered after show(), even if show() failed, so dismissDialogFor can still find
            // it.
            dialogs[fragment] = dialog
        }
        // Each accepted tap adds another observer, which closes whatever dialog is registered for
        // the fragment on destroy.
        fragment.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    DialogRegistry.dismissDialogFor(fragment)
                }
            })
    }

}
