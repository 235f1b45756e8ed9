/*
 * Turns numeric convert status codes into changes on a convert screen. onCallback hands each code,
 * with the task's uiCallback item, to handleMessage. handleMessage passes the whole message to
 * updateItemState on a ConvertFileFragment when kind is 0, or on a SearchConvertFragment for any
 * kind other than 0 and 1. Only kind 1 reaches the code switch. That switch builds a progress
 * sheet (102) or a tips sheet (202), binds a ConvertManager tracker to the progress views, updates
 * progress and swaps the sheet to its success or failure layout. Later codes read the binding that
 * 102 stores on the fragment and leave the view untouched while it is null.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.TypedValueCompat
import app.convert.ConvertTask
import app.dialog.FeedAdSheet
import app.export.DebouncedClickListener
import app.export.activityDialogs
import app.export.dismissDialog
import app.files.FileItemFactory
import app.callback.ConvertCallback
import app.convert.ConvertManager
import app.ui.HoldDialogObserver
import app.ui.convert.ConvertSelectImageFragment
import app.ui.convert.SearchConvertFragment
import app.ui.convert.SearchPdfFragment
import app.ui.convert.SelectFileFragment
import app.scan.databinding.ConvertPdfOffceDialogBinding
import app.scan.databinding.ConvertPdfTipsDialogBinding
import app.system.DisplayInfoProvider
import app.ui.convert.ConvertFragment
import app.ui.convert.ConvertFileFragment
import app.update.DebouncedClickListener as UpdateClickListener
import app.util5.CommonUtils
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.ConvertItem

/**
 * kind must match the fragment's class: 0 needs a ConvertFileFragment and any kind other than 0
 * and 1 needs a SearchConvertFragment, or the cast in handleMessage throws ClassCastException.
 */
class ConvertMessageCallback(
    val fragment: ConvertFragment,
    val kind: Int
) : ConvertCallback {
    override fun onCallback(code: Int, msg: String, task: ConvertTask) {
        // Only the task's uiCallback item, which may be null, is passed on; the task itself is
        // not.
        handleMessage(code, msg, task.uiCallback)
    }

    fun handleMessage(code: Int, msg: String, item: ConvertItem?) {
        when (kind) {
            0 -> { (fragment as ConvertFileFragment).updateItemState(code, msg, item); return }
            1 -> {}
            else -> { (fragment as SearchConvertFragment).updateItemState(code, msg, item); return }
        }
        val f = fragment
        when (code) {
            -302 -> {
                // Codes -302 and -3 close fragment.dialog in the same way.
                if (f.isAdded) {
                    f.dialog?.dismiss()
                }
            }
            -301 -> {
                f.showToast(msg)
            }
            -3 -> {
                if (f.isAdded) {
                    f.dialog?.dismiss()
                }
            }
            -1 -> {
                f.showToast(msg)
            }
            2, 4, 5 -> {
                if (f.isAdded) {
                    val binding = f.offceBinding
                    if (binding != null) {
                        // For codes 2, 4 and 5, the current task is bound only if a tracker exists
                        // and has no request yet. This keeps a repeated start from re-binding a
                        // run already in progress.
                        val task = f.convertTask
                        val outputName = ConvertTask.lastOutputName
                        val tracker = ConvertManager.find(task.taskId)
                        var started = true
                        if (tracker != null && tracker.request == null) {
                            // The tracker is reset to 0 and pointed at this sheet's progress text
                            // and bar before request is set.
                            tracker.progress = 0
                            tracker.statusText = binding.progressText
                            tracker.progressBar = binding.progressBar
                            if (tracker.statusText != null) {
                                // updateView is launched on GlobalScope, so it is not tied to the
                                // fragment's lifecycle. It is launched only when statusText is
                                // non-null after the assignment above.
                                GlobalScope.launch { tracker.updateView() }
                            }
                            tracker.request = task
                        } else {
                            started = false
                        }
                        // The cancel and background buttons appear only when a new run was bound
                        // here.
                        if (started) {
                            binding.cancelButton.visibility = View.VISIBLE
                            binding.backgroundButton.visibility = View.VISIBLE
                            binding.tipText.text = l1.m_2.s(R.string.cvtd_progress_tips)
                        }
                    }
                }
            }
            300 -> {
                // Code 300 switches the sheet to its success layout without touching the tracker;
                // code 200 shows the same layout and also detaches the tracker.
                if (f.isAdded) {
                    val binding = f.offceBinding
                    if (binding != null) {
                        binding.cancelButton.visibility = View.GONE
                        binding.backgroundButton.visibility = View.GONE
                        binding.tipText.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.progressText.visibility = View.GONE
                        binding.sourceName.visibility = View.GONE
                        binding.sourceIcon.visibility = View.GONE
                        binding.progressTips.visibility = View.GONE
                        binding.closeButton.visibility = View.VISIBLE
                        binding.openButton.visibility = View.VISIBLE
                        binding.resultIcon.visibility = View.VISIBLE
                        binding.successLayout.visibility = View.VISIBLE
                        binding.resultName.visibility = View.VISIBLE
                    }
                }
            }
            301 -> {
                // msg carries the percent as text; for example, "42" sets the label to "42%" and
                // the bar to 42.
                val percent = msg.toInt()
                try {
                    if (f.isAdded) {
                        val binding = f.offceBinding
                        if (binding != null) {
                            binding.progressText.text = "$percent%"
                            binding.progressBar.progress = percent
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            101 -> {
                f.showPdfPsdDialog()
            }
            102 -> {
                // Code 102 builds the progress sheet only while an activity is attached. With
                // none, no sheet is built, but the two show calls after this block still run.
                val act = f.activity
                if (act != null) {
                    dismissDialog(act)
                    val binding = ConvertPdfOffceDialogBinding.inflate(LayoutInflater.from(act))
                    val builder = FeedAdSheet(act)
                    builder.loadFeedAd("1002-2-13")
                    builder.setContentView(binding.root)
                    val dialog = builder.bottomSheet
                    // The user can't drag the sheet, tap outside it or press back to close it, so
                    // it is left through its buttons.
                    dialog.draggable = false
                    dialog.outsideCancelable = false
                    dialog.setCancelable(false)
                    // offceBinding is what codes 2, 4, 5, 300, 301, 200 and negative codes later
                    // read; bottomSheet is what gets shown below.
                    f.offceBinding = binding
                    f.bottomSheet = dialog
                    val display = DisplayInfoProvider.current
                    val radius = TypedValueCompat.dpToPx(24f, display.metrics())
                    val customColor = f.colorOf(R.color.convertFileDialogBg)
                    binding.contentLayout.background = FileItemFactory.roundedBackgroundRadii(customColor, floatArrayOf(radius, radius, 0f, 0f))
                    binding.titleText.text = f.convertTask.getTitleText()
                    binding.sourceName.text = f.convertTask.getOutputName()
                    binding.resultName.text = f.convertTask.getOutputName()
                    binding.sourceIcon.setImageResource(f.convertTask.getIconRes())
                    binding.resultIcon.setImageResource(f.convertTask.getIconRes())
                    binding.sourceLayout.background = FileItemFactory.roundedBackground(-1, 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    binding.cancelButton.background = FileItemFactory.roundedBackground(-1, 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    binding.backgroundButton.background = FileItemFactory.roundedBackground(-1, 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    binding.retryButton.background = FileItemFactory.roundedBackground(-1, 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    binding.openButton.background = FileItemFactory.roundedBackground(-1, 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    ConvertFragment.resetProgressView(binding)
                    // Close and open use DebouncedClickListener with actions 4 and 5, cancel and
                    // background use ConvertClickListener with 0 and 1, and retry uses the update
                    // package's listener with 3. Each listener gets its own click-time holder, so
                    // the buttons debounce separately.
                    binding.closeButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), binding.closeButton, dialog, 4))
                    binding.cancelButton.setOnClickListener(ConvertClickListener(0, binding.cancelButton, f, dialog, Ref.LongRef()))
                    binding.backgroundButton.setOnClickListener(ConvertClickListener(1, binding.backgroundButton, f, dialog, Ref.LongRef()))
                    binding.openButton.setOnClickListener(DebouncedClickListener(Ref.LongRef(), binding.openButton, dialog, 5))
                    binding.retryButton.setOnClickListener(UpdateClickListener(Ref.LongRef(), binding.retryButton, f, binding, 3))
                    // The sheet is stored per activity, and a new HoldDialogObserver is added to
                    // the activity's lifecycle each time code 102 runs.
                    activityDialogs.put(act, dialog)
                    act.lifecycle.addObserver(HoldDialogObserver(act))
                }
                // These lines run even when the activity was null. They then act on whatever sheet
                // an earlier 102 stored, or do nothing if none was stored.
                f.bottomSheet?.setOnShowListener(ConvertDialogShowListener(f))
                f.bottomSheet?.show()
            }
            200 -> {
                if (f.isAdded) {
                    // Code 200 detaches the tracker from this sheet's views and clears its request
                    // and item before showing the success layout. Because request is now null, a
                    // later 2, 4 or 5 can bind a new run.
                    val tracker = ConvertManager.find(f.convertTask.taskId)
                    if (tracker != null) {
                        tracker.statusText = null
                        tracker.progressBar = null
                        tracker.request = null
                        tracker.item = null
                    }
                    val binding = f.offceBinding
                    if (binding != null) {
                        binding.cancelButton.visibility = View.GONE
                        binding.backgroundButton.visibility = View.GONE
                        binding.tipText.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        binding.progressText.visibility = View.GONE
                        binding.sourceName.visibility = View.GONE
                        binding.sourceIcon.visibility = View.GONE
                        binding.progressTips.visibility = View.GONE
                        binding.closeButton.visibility = View.VISIBLE
                        binding.openButton.visibility = View.VISIBLE
                        binding.resultIcon.visibility = View.VISIBLE
                        binding.successLayout.visibility = View.VISIBLE
                        binding.resultName.visibility = View.VISIBLE
                    }
                }
            }
            201 -> {
                f.showToast(msg)
            }
            103 -> {
                // Without a document only a toast is shown. Otherwise the document, the screen's
                // tag and mode reach ConvertSelectImageFragment through its static fields, and the
                // bundle stays empty.
                if (f.convertTask.document == null) {
                    f.showToast(l1.m_2.s(R.string.cvt_open_file_fail_tip))
                } else {
                    val document = f.convertTask.document
                    val fileId = f.fragmentTag
                    val fileMode = f.mode
                    val selectFragment = ConvertSelectImageFragment()
                    val bundle = Bundle()
                    ConvertSelectImageFragment.pendingDocument = document
                    ConvertSelectImageFragment.pendingFileId = fileId
                    ConvertSelectImageFragment.pendingFileMode = fileMode
                    selectFragment.arguments = bundle
                    CommonUtils.currentManager().start(selectFragment, 3, arrayOf<String>().toList())
                }
            }
            202 -> {
                val sourceType = f.convertTask.sourceType
                val act = f.activity
                // Code 202 builds a tips sheet with cancel (action 4) and confirm (action 3)
                // buttons. Unlike the 102 sheet, it does not call setCancelable(false) and is not
                // stored on the fragment, so offceBinding still refers to any earlier progress
                // sheet.
                if (act != null) {
                    dismissDialog(act)
                    val binding = ConvertPdfTipsDialogBinding.inflate(LayoutInflater.from(act))
                    val builder = FeedAdSheet(act)
                    builder.loadFeedAd("1002-2-13")
                    builder.setContentView(binding.root)
                    val dialog = builder.bottomSheet
                    dialog.draggable = false
                    dialog.outsideCancelable = false
                    val display = DisplayInfoProvider.current
                    val radius = TypedValueCompat.dpToPx(24f, display.metrics())
                    binding.contentLayout.background = FileItemFactory.roundedBackgroundRadii(-1, floatArrayOf(radius, radius, 0f, 0f))
                    binding.cancelButton.background = FileItemFactory.roundedBackground(f.colorOf(R.color.backgroundGray), 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    binding.confirmButton.background = FileItemFactory.roundedBackground(f.colorOf(R.color.lightRed), 0, 0, TypedValueCompat.dpToPx(8f, display.metrics()))
                    binding.cancelButton.setOnClickListener(ConvertClickListener(4, binding.cancelButton, f, dialog, Ref.LongRef()))
                    binding.confirmButton.setOnClickListener(ConvertClickListener(3, binding.confirmButton, f, dialog, Ref.LongRef()))
                    // This sheet is shown directly and registered afterwards, while the 102 path
                    // registers first and shows through bottomSheet.
                    dialog.show()
                    activityDialogs.put(act, dialog)
                    act.lifecycle.addObserver(HoldDialogObserver(act))
                }
            }
            // Code 203 calls openSelected on a SearchPdfFragment; any other fragment must be a
            // SelectFileFragment, or the cast throws.
            203 -> { if (f is SearchPdfFragment) f.openSelected() else (f as SelectFileFragment).openSelected() }
            else -> {
                // Remaining codes act only when negative and the fragment is added. In mode 1 the
                // sheet switches to its failure layout with a retry button; in any other mode the
                // dialog is closed. Unlisted positive codes are ignored.
                if (code < 0 && f.isAdded) {
                    if (f.mode == 1) {
                        val binding = f.offceBinding
                        if (binding != null) {
                            binding.cancelButton.visibility = View.GONE
                            binding.backgroundButton.visibility = View.GONE
                            binding.tipText.visibility = View.GONE
                            binding.progressBar.visibility = View.GONE
                            binding.progressText.visibility = View.GONE
                            binding.sourceName.visibility = View.GONE
                            binding.sourceIcon.visibility = View.GONE
                            binding.progressTips.visibility = View.GONE
                            binding.closeButton.visibility = View.VISIBLE
                            binding.retryButton.visibility = View.VISIBLE
                            binding.resultIcon.visibility = View.VISIBLE
                            binding.resultName.visibility = View.VISIBLE
                            binding.failLayout.visibility = View.VISIBLE
                        }
                    } else {
                        f.dialog?.dismiss()
                    }
                }
            }
        }
    }
}
