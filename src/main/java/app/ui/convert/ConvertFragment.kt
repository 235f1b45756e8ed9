/*
 * Backs the conversion screens: it keeps a `ConvertTask`, a `FileScanner` and the dialogs that a
 * conversion shows. `onCreate` gives the scanner a context, makes a fresh task and subscribes to
 * two FlowBus events. `updateItemState` turns a status code into which row groups are visible, and
 * it dismisses any plain dialog the activity holds before doing so. `onItemClick` routes taps by
 * view id and item type: type 1 items act on conversion records, and other items open a folder or
 * a file screen. `bindFileInfo` refills the task from a stored record, and the two dialog methods
 * each keep a single sheet or dialog on screen at a time.
 */
package app.ui.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.TypedValueCompat
import androidx.lifecycle.lifecycleScope
import app.scan.databinding.ConvertImgSelectDialogBinding
import app.scan.databinding.ConvertPdfOffceDialogBinding
import app.scan.databinding.ConvertPdfPsdDialogBinding
import app.ui.BaseFragment
import app.widget.dialog.BottomSheet
import appx.base.FlowBus
import app.ui.callbacks.ConvertClickListener
import app.ui.callbacks.ConvertDialogLambda
import app.ui.callbacks.ConvertRetryCoroutine
import app.ui.callbacks.convertTable
import app.fileutil.FileScanUtil
import app.ui.callbacks.ConvertDismissDialog
import app.ui.callbacks.convertStartContinuation
import app.ui.callbacks.convertSaveCoroutine
import app.ui.callbacks.openFile
import app.ui.callbacks.ConvertShowDialog
import app.ui.callbacks.DialogBinder
import com.norvetor.scanner.R
import app.util5.CommonUtils
import app.compose.widget.VisibilityOrToastLambda
import app.convert.ConvertTask
import app.convert.FileScanner
import app.data.dao.ConvertFile
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.HoldDialogObserver
import app.ui.common.DelegatingPopupConfig
import app.util3.CoroutineLauncher
import app.files.FileItemFactory
import app.system.DisplayInfoProvider
import app.dialog.FeedAdSheet
import app.files.BindingDialog
import app.files.DialogParams
import app.files.UploadConfig
import app.ui.helper.AppHelper
import app.ui.helper.ToastHelper
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image.WakeupService
import model.ConvertItem
import app.fileutil.DimenUtils

abstract class ConvertFragment(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * Replaced with a new task in every `onCreate`; reading it before `onCreate` runs throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var convertTask: ConvertTask

    /**
     * `showImageSelectDialog` checks for 1 and then starts conversion at once, with no choice
     * sheet.
     */
    var mode = 0
    val fileScanner = FileScanner()
    /**
     * Holds the last dialog from `showPdfPsdDialog`, so the next call can dismiss it before it
     * builds another.
     */
    var dialog: BindingDialog? = null
    var bottomSheet: BottomSheet? = null
    var offceBinding: ConvertPdfOffceDialogBinding? = null
    var ownerId = ""
    var pageLimit = 0
    var retryCount = 0
    var flags = 0
    var selectedPosition = 0
    var state = 0
    /** This screen's tag; ConvertTask.lastOutputName names the screen that started the task. */
    var fragmentTag = ""

    /**
     * Both conditions must hold: with a null sheet, or with no `offceBinding` set, the result is
     * false.
     */
    val isSheetShowing: Boolean
        get() = bottomSheet?.isShowing == true && offceBinding != null

    constructor() : this(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscription comes last, once the scanner has a context and `convertTask` exists.
        fileScanner.context = requireContext()
        convertTask = ConvertTask()
        observeFlowBus()
    }

    fun observeFlowBus() {
        val flowBus = FlowBus.instance
        // Both events go to the same `ConvertDialogLambda` class, with selector 0 for the back
        // update and 1 for the select update, and `this` is the lifecycle owner.
        flowBus.getFlowBus("convertImageBackUpdated")
            .observe(this, ConvertDialogLambda(this, 0))
        flowBus.getFlowBus("convertImageSelectUpdated")
            .observe(this, ConvertDialogLambda(this, 1))
    }

    suspend fun showConvertDialog() {
        // Suspends the caller until `ConvertShowDialog` has run on the main dispatcher, so it can
        // be called from IO coroutines.
        CoroutineLauncher.withContext(Dispatchers.Main, ConvertShowDialog(this, null))
    }

    suspend fun dismissConvertDialog() {
        CoroutineLauncher.withContext(Dispatchers.Main, ConvertDismissDialog(this, null))
    }

    fun showImageSelectDialog() {
        if (mode == 1) {
            GlobalScope.launch(Dispatchers.IO) { convertStartContinuation(this@ConvertFragment) }
        } else {
            val activity = activity ?: return
            // Any dialog already held for this activity is dismissed first; the new sheet takes
            // its place in `activityDialogs` once it is shown.
            dismissDialog(activity)
            val binding = ConvertImgSelectDialogBinding.inflate(LayoutInflater.from(activity))
            val adSheet = FeedAdSheet(activity).apply {
                loadFeedAd("1002-2-13")
                setContentView(binding.root)
            }
            val sheet = adSheet.sheet
            // Neither the back key nor a tap outside closes the sheet; each of the three buttons
            // is given the sheet itself.
            sheet.backCancelable = false
            sheet.outsideCancelable = false
            // Fill -1 is the ARGB int 0xFFFFFFFF, opaque white. The first two radii are 24dp
            // turned into pixels with the current display metrics, and the last two are 0.
            binding.root.setBackground(
                FileItemFactory.roundedBackgroundRadii(
                    -1,
                    floatArrayOf(
                        TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.instance.metrics()),
                        TypedValueCompat.dpToPx(24.0f, DisplayInfoProvider.instance.metrics()),
                        0.0f, 0.0f
                    )
                )
            )
            binding.cancel.setBackground(
                FileItemFactory.roundedBackground(
                    colorOf(R.color.convertFileDialogBg),
                    0, 0,
                    DimenUtils.dp(8.0f)
                )
            )
            val compound = binding.compound
            val eachPage = binding.eachPage
            val cancel = binding.cancel
            // Each button gets its own `LongRef`, shared only with its own listener. Codes 4, 5
            // and 6 pick the action inside `ConvertClickListener`.
            val cancelClick = Ref.LongRef()
            cancel.setOnClickListener(ConvertClickListener(4, cancel, this, sheet, cancelClick))
            val eachPageClick = Ref.LongRef()
            eachPage.setOnClickListener(ConvertClickListener(5, eachPage, this, sheet, eachPageClick))
            val compoundClick = Ref.LongRef()
            compound.setOnClickListener(ConvertClickListener(6, compound, this, sheet, compoundClick))

            sheet.show()
            // The sheet is stored after `show()`, so a later `dismissDialog(activity)` from here
            // or from `updateItemState` can find and close it.
            activityDialogs.put(activity, sheet)
            activity.lifecycle.addObserver(HoldDialogObserver(activity))
        }
    }

    fun colorOf(id: Int): Int = requireContext().getColor(id)

    /**
     * Negative states are failures: -1 toasts `msg`, -3 stays silent, and any other negative
     * toasts a fixed string; every negative shows only the retry group. For example, -2 gives the
     * fixed toast plus the retry group. A null item or binding returns at once, and unlisted codes
     * change nothing.
     */
    fun updateItemState(state: Int, msg: String, item: ConvertItem?) {
        try {
            if (item?.binding == null) return
            if (state < 0) {
                activity?.let {
                    if (activityDialogs[it] is app.widget.dialog.Dialog) dismissDialog(it)
                }
                if (state != -3) {
                    if (state == -1) {
                        showToast(msg)
                    } else {
                        showToast(l1.m_2.s(R.string.cvt_show_msg2))
                    }
                }
                item.binding!!.progressGroup.setVisibility(View.INVISIBLE)
                item.binding!!.retryGroup.setVisibility(View.VISIBLE)
                item.binding!!.goOnGroup.setVisibility(View.INVISIBLE)
                item.binding!!.continueHint.setVisibility(View.INVISIBLE)
            } else when (state) {
                // 2, 4 and 5 all mean a task that can go on: the continue group and its hint are
                // shown, while progress and retry are hidden.
                2, 4, 5 -> {
                    activity?.let {
                        if (activityDialogs[it] is app.widget.dialog.Dialog) dismissDialog(it)
                    }
                    item.binding!!.progressGroup.setVisibility(View.INVISIBLE)
                    item.binding!!.retryGroup.setVisibility(View.INVISIBLE)
                    item.binding!!.goOnGroup.setVisibility(View.VISIBLE)
                    item.binding!!.continueHint.setVisibility(View.VISIBLE)
                }
                // 200 hides all four groups, rebuilds `item.data` from the downloaded path and
                // shows that file's name in the row.
                200 -> {
                    activity?.let {
                        if (activityDialogs[it] is app.widget.dialog.Dialog) dismissDialog(it)
                    }
                    item.binding!!.goOnGroup.setVisibility(View.INVISIBLE)
                    item.binding!!.continueHint.setVisibility(View.INVISIBLE)
                    item.binding!!.retryGroup.setVisibility(View.INVISIBLE)
                    item.binding!!.progressGroup.setVisibility(View.INVISIBLE)
                    item.data = FileItemFactory.fromFile(File(item.file.downFilePath), 0)
                    item.binding!!.name.setText(item.data.name)
                }
                101 -> showPdfPsdDialog()
                // 101 and 102 don't touch the row: one opens the PDF/PSD dialog, and the other
                // starts `convertSaveCoroutine` on IO.
                102 -> GlobalScope.launch(Dispatchers.IO, block = convertSaveCoroutine(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onItemClick(view: View, item: ConvertItem, position: Int) {
        when (view.id) {
            // Type 1 rows are conversion records; retry and continue run only for them, on IO.
            R.id.retryGroup -> if (item.type == 1) {
                GlobalScope.launch(Dispatchers.IO, block = ConvertRetryCoroutine(this, item))
            }
            R.id.goOnGroup -> if (item.type == 1) {
                GlobalScope.launch(Dispatchers.IO) { convertTable(item) }
            }
            R.id.parent -> if (item.type == 1) {
                val file = item.file
                when (file.status) {
                    // 600 opens the result only when its path starts with `UploadConfig.fileName`
                    // (case-sensitive); otherwise it toasts and returns. The MIME type comes from
                    // `toFormat`.
                    600 -> {
                        val path = file.downFilePath
                        val mimeType = WakeupService.mimeTypeFor(file.toFormat)
                        if (path == null || !path.startsWith(UploadConfig.fileName, false)) {
                            showToast(l1.m_2.s(R.string.cvt_share_retry))
                            return
                        }
                        lifecycleScope.launch { openFile(path, mimeType) }
                    }
                    // Statuses 1 and 2 give a loading toast and 3 a continue toast; any other
                    // status gives the failure toast.
                    1, 2 -> showToast(l1.m_2.s(R.string.cvt_file_loading))
                    3 -> showToast(l1.m_2.s(R.string.cvt_file_continue))
                    else -> showToast(l1.m_2.s(R.string.cvt_file_fail))
                }
            } else {
                // The tapped position is saved before leaving the screen.
                selectedPosition = position
                val data = item.data
                if (data.isDirectory) {
                    // The folder goes through the static `pendingFile`, which is set before
                    // `start` is called, with an empty tag list.
                    ConvertFileFragment.pendingFile = data
                    val fragment = AppHelper.newConvertFragment(2)
                    val tags = arrayOf<String>()
                    CommonUtils.getInstance().start(fragment, 3, tags.toList())
                } else {
                    val fragment = OpenOffceFragment()
                    val bundle = Bundle()
                    // The bundle stays empty; the item itself goes through the static
                    // `OpenOffceFragment.pendingFile`.
                    OpenOffceFragment.pendingFile = item
                    fragment.setArguments(bundle)
                    val tags = arrayOf<String>()
                    CommonUtils.getInstance().start(fragment, 3, tags.toList())
                }
            }
        }
    }

    /**
     * Sets the task from a record, as ConvertSyncWorker wrote it (file, task key, format, mode,
     * language, level), so a failed record can convert again.
     */
    fun bindFileInfo(file: ConvertFile) {
        convertTask.let {
            // Matching is exact and case-sensitive, and unknown values fall back to 1. For
            // example, type "pdf2img" with format "xlsx" gives type 2 and format 2, while
            // "PPTX" gives format 1.
            it.type = if (file.type == "cp2o") 1 else if (file.type == "pdf2img") 2 else 1
            it.format = if (file.toFormat == "pptx") 3 else if (file.toFormat == "xlsx") 2 else 1
            it.filePath = file.localFilePath
            // `token` keeps the raw type string, so types that both map to 1 above can still be
            // told apart.
            it.token = file.type
            // The title is derived from the local path; `fileExt` keeps the raw format string.
            it.fileTitle = FileScanUtil.getFileName(file.localFilePath)
            it.fileExt = file.toFormat
            it.taskId = file.key
            it.pageCount = file.lang
            it.accountType = file.level
        }
    }

    /**
     * Style and offset are set on the shared `ToastHelper` before every toast, so they stay in
     * effect for later toasts until something changes them.
     */
    fun showToast(msg: String) {
        ToastHelper.setStyle(
            DelegatingPopupConfig(
                ToastHelper.currentStyle,
                VisibilityOrToastLambda(false, 2)
            )
        )
        // 130dp is turned into pixels and then cut to an int.
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130.0f, DisplayInfoProvider.instance.metrics()).toInt())
        ToastHelper.show(msg)
    }

    /**
     * Only one such dialog is shown: a previous one that is still showing is dismissed. The new
     * one is stored in `dialog` before `show`, and it dims what lies behind it to 0.7.
     */
    fun showPdfPsdDialog() {
        val dialog = dialog
        if (dialog != null && dialog.isShowing) dialog.dismiss()
        BindingDialog(
            requireContext(), DialogParams().apply {
                binding = ConvertPdfPsdDialogBinding.inflate(LayoutInflater.from(requireContext()))
                listener = DialogBinder(this@ConvertFragment, 0)
            }
        ).also { this.dialog = it }.apply {
            window?.setDimAmount(0.7f)
            show()
        }
    }

    companion object {
        /**
         * Puts a reused binding back into the 0% progress state. Progress views become visible,
         * result views and buttons become GONE, and close and hide become INVISIBLE, so they keep
         * their layout space.
         */
        fun resetProgressView(binding: ConvertPdfOffceDialogBinding) {
            binding.progressText.setText("0%")
            binding.progressBar.setProgress(0)
            val s = l1.m_2.s(R.string.cvtd_progress_tips2)
            binding.progressTips.setText(s)
            binding.progressIcon.setVisibility(View.VISIBLE)
            binding.progressTitle.setVisibility(View.VISIBLE)
            binding.progressText.setVisibility(View.VISIBLE)
            binding.progressBar.setVisibility(View.VISIBLE)
            binding.progressTips.setVisibility(View.VISIBLE)
            binding.resultIcon.setVisibility(View.GONE)
            binding.resultTitle.setVisibility(View.GONE)
            binding.resultTips.setVisibility(View.GONE)
            binding.openButton.setVisibility(View.GONE)
            binding.shareButton.setVisibility(View.GONE)
            binding.saveButton.setVisibility(View.GONE)
            binding.doneButton.setVisibility(View.GONE)
            binding.closeButton.setVisibility(View.INVISIBLE)
            binding.hideButton.setVisibility(View.INVISIBLE)
            binding.failLayout.setVisibility(View.GONE)
            binding.retryButton.setVisibility(View.GONE)
        }
    }
}
