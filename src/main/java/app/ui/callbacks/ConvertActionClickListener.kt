/*
 * Handles clicks on OpenOffceFragment's controls, with kind choosing the action: close the
 * fragment, open the file, show the rename dialog, or dismiss that dialog. Every branch throttles
 * first. The elapsed-realtime stamp in lastClickTime is always replaced, and the action runs only
 * when the gap since the previous click exceeds the double-tap timeout. The rename dialog is kept
 * in fragment.dialog, so the show branch replaces it and the dismiss branch clears it.
 */
package app.ui.callbacks

import app.util5.CommonUtils
import app.image.WakeupService
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.who
import app.scan.databinding.ConvertEditNameDialogBinding
import app.ui.convert.OpenOffceFragment
import app.files.BindingDialog
import app.files.DialogParams
import app.files.UploadConfig
import kotlin.jvm.internal.Ref
import app.export.FragmentTransitionManager

/**
 * The Ref keeps the last click time outside the listener, so listeners given the same Ref share
 * one throttle.
 */
class ConvertActionClickListener(
    val lastClickTime: Ref.LongRef,
    val view: View,
    val fragment: OpenOffceFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (kind) {
            0 -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    // Example: with a 300 ms timeout, a click 200 ms after the last one is
                    // dropped. The stamp still moves, so steady fast tapping keeps being dropped.
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        // view must be an ImageView here, or the cast throws ClassCastException.
                        val v = view as ImageView
                        // Nothing happens if no transition manager is found for the fragment.
                        CommonUtils.findTransitionManager(fragment.who)?.also {
                            FragmentTransitionManager.closeFragment(it, fragment)
                        }
                    }
                }
            }

            1 -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        val v = view as ImageView
                        fragment.fileData?.also {
                            // Both open paths need data to be non-null. Type 1 opens the
                            // downloaded file with a MIME type taken from its target format; other
                            // types open the data path as an image.
                            if (it.data != null) {
                                if (it.type == 1) {
                                    val lastError = UploadConfig.lastError
                                    fragment.openFile(
                                        it.file?.downFilePath,
                                        WakeupService.mimeTypeFor(it.file?.toFormat)
                                    )
                                } else {
                                    fragment.openFile(
                                        it.data?.path,
                                        "image/*"
                                    )
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        val v = view as ImageView
                        fragment.fileData?.takeIf { it.data != null }?.also {
                            // A dialog that is already showing is dismissed first, so only one is
                            // on screen, and the new one replaces it in fragment.dialog.
                            if (fragment.dialog != null &&
                                fragment.dialog?.isShowing == true
                            ) {
                                fragment.dialog!!.dismiss()
                            }
                            val ld = DialogParams()
                            val binding = ConvertEditNameDialogBinding.inflate(
                                LayoutInflater.from(
                                    fragment.requireContext(),
                                )
                            )
                            ld.binding = binding
                            ld.listener = DialogBinder(fragment, 2)
                            fragment.dialog =
                                BindingDialog(fragment.requireContext(), ld)
                            fragment.dialog?.window?.setDimAmount(0.7f)
                            // show is called after the dim amount is set on the new dialog's
                            // window.
                            fragment.dialog!!.show()
                        }
                    }
                }
            }

            else -> {
                SystemClock.elapsedRealtime().also { ts ->
                    val gap = ts - this.lastClickTime.element
                    this.lastClickTime.element = ts
                    if (gap > ViewConfiguration.getDoubleTapTimeout()) {
                        // Any other kind expects a TextView. It dismisses the current dialog, if
                        // there is one, and clears the reference even when none was set.
                        val v = view as TextView
                        fragment.dialog?.also {
                            it.dismiss()
                        }
                        fragment.dialog = null
                    }
                }
            }
        }
    }
}
