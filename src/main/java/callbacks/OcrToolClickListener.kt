/*
 * Handles each OCR result page tool through one View.OnClickListener, with the kind fixed at
 * construction choosing the action: launching jobs, copying text, stepping pages, opening dialogs
 * or animating the preview. Every branch uses the same debounce. The tap time is written into
 * lastClick before the check, and the action runs only when the gap to the previous tap exceeds
 * the double-tap timeout. Page branches read and write fragment.viewModel.selectedCount, which is
 * used as the index into vm.pages.
 */
package callbacks

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.core.util.TypedValueCompat
import androidx.lifecycle.lifecycleScope
import app.scan.databinding.OcrExportDialogBinding
import app.ui.scan.ocr.OcrResultFragment
import com.norvetor.scanner.R
import app.export.DebouncedClickListener
import app.export.DoubleTapListener
import app.export.activityDialogs
import app.export.dismissDialog
import app.dialog.BottomSheetAlertDialog
import app.dialog.FeedAdSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.compose.widget.VisibilityOrToastLambda
import l1.AppContext
import app.ui.helper.ToastHelper
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.holdDialog

/** Single click listener implementing the OCR result page tool actions, ignoring repeated taps within the double-tap timeout. */
class OcrToolClickListener(
    private val lastClick: Ref.LongRef,
    private val view: View,
    private val fragment: OcrResultFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // lastClick is overwritten even when a tap is rejected, so a burst stays ignored.
                // With a 300 ms timeout, taps at 0, 200 and 450 ms run only the first, because the
                // third is measured against 200 rather than 0.
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout())
                    // lifecycleScope ties the job to the fragment's lifecycle, so it is cancelled
                    // if the fragment is destroyed first; kind 5 launches OcrResultSaveJob the
                    // same way.
                    fragment.lifecycleScope.launch { OcrPageLanguageJob(fragment).run() }
            }

            1 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val content = fragment.binding.editText.text?.toString()
                    // Null or empty editor text copies nothing and shows no toast.
                    if (!content.isNullOrEmpty()) {
                        (AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                            ?.setPrimaryClip(ClipData.newPlainText("", content))
                        val toast = l1.m_2.s(R.string.ocrTextCopied)
                        // Style and vertical offset are set on ToastHelper before show so that
                        // this toast uses them; 130 dp becomes 390 px on a density-3 screen.
                        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
                        ToastHelper.show(toast)
                    }
                }
            }

            2 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val vm = fragment.viewModel
                    // getOrNull turns a missing or out-of-range index into null, and a page
                    // without scan or OCR state leaves the toggle untouched.
                    val pageState = vm.pages.getOrNull(vm.selectedCount.value ?: 0)
                    pageState?.scanState?.ocr?.let {
                        it.autoParagraph = !it.autoParagraph
                        // Writes the unchanged index back to selectedCount, turning null into 0,
                        // so that whatever watches it is given an update after the flag flips.
                        vm.selectedCount.value = vm.selectedCount.value ?: 0
                    }
                }
            }

            3 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Only a confirmation sheet is shown here; the retry happens in
                    // ToolRetryAction when the positive button is pressed.
                    val dialog = BottomSheetAlertDialog(fragment.requireContext())
                    dialog.setTitle(l1.m_2.s(R.string.recognizeAgain))
                    dialog.setMessage(l1.m_2.s(R.string.ocr_retry_hint))
                    dialog.setPositiveButton(
                        l1.m_2.s(R.string.go_on),
                        ToolRetryAction(4, fragment)
                    )
                    dialog.show()
                }
            }

            4 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val activity = fragment.activity
                    // A fragment without an activity does nothing. Otherwise dismissDialog runs
                    // for the activity before the new sheet is inflated, shown, stored in
                    // activityDialogs under that activity and passed to holdDialog.
                    if (activity != null) {
                        dismissDialog(activity)
                        val ctx = fragment.requireContext()
                        val contentView =
                            LayoutInflater.from(ctx).inflate(R.layout.ocr_export_dialog, null, false)
                        val binding = OcrExportDialogBinding.bind(contentView)
                        val bottomSheet = FeedAdSheet(ctx)
                        bottomSheet.loadFeedAd("1002-2-3")
                        bottomSheet.setContentView(contentView)
                        val dialog = bottomSheet.sheet
                        // selectAll is one mutable flag handed to both scope buttons and both
                        // export listeners, so they all hold the same value. It starts true,
                        // matching the activated all-pages button and its check mark.
                        val selectAll = Ref.BooleanRef()
                        selectAll.element = true
                        binding.textExportAll.isActivated = true
                        binding.btnExportAll.run {
                            isActivated = true
                            binding.textExportAll.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_yes_green,
                                0
                            )
                            // Each listener in this sheet gets its own new LongRef, so its tap
                            // timing is independent of this listener's lastClick and of the other
                            // buttons.
                            setOnClickListener(
                                DoubleTapListener(
                                    Ref.LongRef(),
                                    binding.btnExportAll,
                                    binding,
                                    selectAll,
                                    0
                                )
                            )
                        }
                        binding.btnExportCurrent.setOnClickListener(
                            DoubleTapListener(
                                Ref.LongRef(),
                                binding.btnExportCurrent,
                                binding,
                                selectAll,
                                1
                            )
                        )
                        binding.itemExportWord.setOnClickListener(
                            DoubleTapExportListener(Ref.LongRef(), binding.itemExportWord, dialog, selectAll, fragment, 0)
                        )
                        binding.itemExportTxt.setOnClickListener(
                            DoubleTapExportListener(Ref.LongRef(), binding.itemExportTxt, dialog, selectAll, fragment, 1)
                        )
                        binding.btnCancel.setOnClickListener(
                            DebouncedClickListener(Ref.LongRef(), binding.btnCancel, dialog, 2)
                        )
                        dialog.show()
                        activityDialogs[activity] = dialog
                        activity.holdDialog(dialog)
                    }
                }
            }

            5 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout())
                    fragment.lifecycleScope.launch { OcrResultSaveJob(fragment).run() }
            }

            6 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val vm = fragment.viewModel
                    // Steps back one page but never below index 0; a null index counts as 0 and so
                    // does not move.
                    if ((vm.selectedCount.value ?: 0) != 0)
                        vm.selectedCount.value = (vm.selectedCount.value ?: 0) - 1
                }
            }

            7 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val vm = fragment.viewModel
                    // Steps forward until the last index: with 3 pages, index 2 equals lastIndex 2
                    // and the tap is ignored.
                    if ((vm.selectedCount.value ?: 0) != vm.pages.lastIndex)
                        vm.selectedCount.value = (vm.selectedCount.value ?: 0) + 1
                }
            }

            8 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClick.element
                lastClick.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val tv = view as TextView
                    // The new state is the inverse of the tapped view's activated flag, and it is
                    // applied to textRecognizeCheck together with the matching label.
                    val activated = !tv.isActivated
                    fragment.binding.textRecognizeCheck.isActivated = activated
                    fragment.binding.textRecognizeCheck.text = if (activated)
                        l1.m_2.s(R.string.ocr_check_raw_close)
                    else l1.m_2.s(R.string.ocr_check_raw)
                    // Any running show or hide animation is cancelled and cleared first, so the
                    // old and new animators do not both write the spacer height.
                    fragment.showAnimator?.cancel()
                    fragment.showAnimator = null
                    val showV = fragment.binding.space
                    val card = fragment.binding.framePreview
                    if (activated) {
                        // Expanding targets half the space left in content after the bottom
                        // padding and the actions bar: height 1000, padding 40 and actions 160
                        // give (1000 - 40 - 160) / 2 = 400 px, reached from 1 px in 200 ms.
                        val finalHeight =
                            (fragment.binding.content.height - fragment.binding.content.paddingBottom - fragment.binding.actions.height) / 2
                        card.visibility = View.VISIBLE
                        val anim = ValueAnimator.ofInt(1, finalHeight)
                        anim.duration = 200L
                        anim.addUpdateListener(SpacerHeightAnimatorUpdater(showV, 0))
                        anim.addListener(MultiAnimatorListener(showV, 0))
                        fragment.showAnimator = anim
                    } else {
                        // Collapsing animates from the spacer's current measured height down to 1,
                        // and HideViewsOnEndListener receives both the spacer and the preview
                        // card.
                        val anim = ValueAnimator.ofInt(showV.measuredHeight, 1)
                        anim.duration = 200L
                        anim.addUpdateListener(SpacerHeightAnimatorUpdater(showV, 1))
                        anim.addListener(HideViewsOnEndListener(showV, card))
                        fragment.showAnimator = anim
                    }
                    // start is called on the stored field, so the animator kept in showAnimator is
                    // the one a later tap cancels.
                    fragment.showAnimator?.start()
                }
            }

        }
    }
}
