/*
 * Shows conversion rows in one of two modes, read from the "type" argument: MODE_CONVERT (1) or
 * MODE_VIEW (2). With a logged-in user, convert mode fills convertTask from UploadConfig and fixed
 * values, shows a loading dialog and runs loadFiles on a MainScope. View mode with a pendingFile
 * shows the same dialog and runs ConvertFileLoader on the lifecycle scope; without a pendingFile
 * it closes itself. Loaded rows land in items, and showItems submits them to the adapter; in
 * convert mode it also hands them to a ConvertQueue whose timer fires every 3 s. onDestroy cancels
 * that scope and timer and unlinks every active task, in convert mode only.
 */
package app.ui.convert

import app.convert.ConvertTask
import app.export.activityDialogs
import app.export.dismissDialog
import app.system.DisplayInfoProvider
import app.ui.HoldDialogObserver
import app.ui.callbacks.loadFiles
import app.update.createDialog
import kotlinx.coroutines.launch
import java.io.File
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.ConvertFileFragmentBinding
import appx.base.FlowBus
import com.norvetor.convert.data.FileItemData
import com.norvetor.scanner.R
import app.convert3.SortComparator
import app.convert3.UserSession
import app.convert2.ConvertQueue
import app.export.FragmentTransitionManager
import app.files.FileItemFactory
import app.files.UploadConfig
import app.fileutil.FileScanFilter
import app.fileutil.FileScanUtil
import app.util5.CommonUtils
import app.image.WakeupService
import java.util.ArrayList
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import app.ui.callbacks.ConvertFileBinder
import app.ui.callbacks.ConvertFileListAction
import app.ui.callbacks.ConvertFileLoader
import app.ui.callbacks.ConvertItemClickAction
import app.ui.callbacks.ConvertItemClickListener
import app.ui.callbacks.ConvertMessageCallback
import model.ConvertItem
import app.system.Log2
import app.util3.CoroutineLauncher
import app.util3.FlowUtils

class ConvertFileFragment : ConvertFragment(R.layout.convert_file_fragment) {

    /**
     * binding3 exposes this private binding to code outside the fragment.
     */
    private val binding by CoroutineLauncher.viewBinding(ConvertFileBinder)

    val binding3: ConvertFileFragmentBinding
        get() = binding

    private val viewModel: ConvertViewModel by viewModels()

    val adapter = ConvertFileAdapter()
    val taskHolder = ConvertQueue()
    /**
     * This same list instance is passed to adapter.submitList and, in convert mode, assigned to
     * taskHolder.tasks.
     */
    val items: MutableList<ConvertItem> = ArrayList()
    /**
     * Created on first use. Only onDestroy in convert mode cancels it.
     */
    val coroutineScope by lazy { MainScope() }

    /**
     * Reads adapter.currentList, so it must run after submitList. An empty list hides the recycler
     * and shows both the empty view and the empty text.
     */
    fun updateEmptyState() {
        if (adapter.currentList.isEmpty()) {
            binding3.recyclerView.visibility = View.GONE
            binding3.emptyView.visibility = View.VISIBLE
            binding3.emptyText.visibility = View.VISIBLE
        } else {
            binding3.recyclerView.visibility = View.VISIBLE
            binding3.emptyView.visibility = View.GONE
            binding3.emptyText.visibility = View.GONE
        }
    }

    /**
     * Closes the loading dialog and shows the loaded rows (LoadFilesCoroutine, ConvertFileLoader). In
     * the records the queue then refreshes the rows still converting every 3 s.
     */
    fun showItems() {
        activity?.let { dismissDialog(it) }
        adapter.submitList(items, null)
        updateEmptyState()
        if (mode == MODE_CONVERT) {
            taskHolder.tasks = items
            // The first run comes after 3000 ms and repeats every 3000 ms; onDestroy cancels this
            // timer under the same mode check.
            taskHolder.timer.schedule(taskHolder.timerTask, 3000L, 3000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tag becomes "ConvertFileFragment" followed by the mode, for example
        // "ConvertFileFragment2" in MODE_VIEW, and is also stored in ConvertTask.lastOutputName.
        mode = intArgument(1, typeArgKey)
        val ts = "ConvertFileFragment$mode"
        fragmentTag = ts

        ConvertTask.lastOutputName = ts

        requireContext().also { fileScanner.context = it }

        // Each creation gets a fresh ConvertTask, which onViewCreated fills in convert mode.
        convertTask = ConvertTask()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (mode == MODE_CONVERT) {
            FlowUtils.cancelScope(coroutineScope, null)
            taskHolder.timer.cancel()

            convertTask.callback = null

            // Every active task has statusText, progressBar, request and item cleared, so no task
            // keeps references into this fragment after it is destroyed.
            for (t in ConvertTask.activeTasks) {
                t.statusText = null
                t.progressBar = null
                t.request = null
                t.item = null
            }
        } else {
            // View mode resets the name to the convert-mode tag and clears pendingFile, so a later
            // view-mode open needs pendingFile set again or it takes the close path below.
            ConvertTask.lastOutputName = "ConvertFileFragment1"
            pendingFile = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inset top bar by status bar height
        binding3.topBar.setPadding(0, DisplayInfoProvider.instance.statusBarHeight, 0, 0)
        binding3.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding3.recyclerView.adapter = adapter

        // The title is taken from pendingFile only in view mode.
        if (mode == MODE_VIEW && pendingFile != null) {
            binding3.titleText.text = pendingFile!!.name
        }

        val loggedIn = UserSession.hasLoggedInUser()

        if (loggedIn) {
            state = 1
            if (mode == MODE_CONVERT) {
                // --- Build conversion request ---
                WakeupService.refreshSessionId()
                // All request fields are filled before loadFiles is launched below, so the
                // launched work sees a complete request.
                val request = convertTask
                request.userId = UploadConfig.lastError
                request.deviceId = UploadConfig.accessKey
                request.token = "cp2o"
                request.appSecret = UploadConfig.securityToken
                request.pageCount = 19
                request.accountType = 0
                request.productCode = UploadConfig.projectName
                request.appVersion = UploadConfig.endpoint
                request.cloudRegion = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"

                // Show progress dialog
                val activity = activity
                if (activity != null) {
                    // Any dialog already registered for this activity is dismissed before a new
                    // one is put under the same activity key in activityDialogs.
                    dismissDialog(activity)
                    val dialogs = activityDialogs
                    val dialogInstance = createDialog(activity, false, false)
                    dialogInstance.dimAmount = CoroutineLauncher.dimRatio(0.0f, 0.0f, 1.0f)
                    dialogInstance.pendingWidth = 0x33000000
                    dialogInstance.dialogType = 1
                    val displayMetrics = DisplayInfoProvider.displayMetrics()
                    // The 260 dp margin is converted with the current display metrics; at a
                    // density of 3.0 that gives 780 px.
                    dialogInstance.horizontalMargin = TypedValueCompat.dpToPx(260f, displayMetrics).toInt()
                    try {
                        dialogInstance.show()
                    } catch (e: Exception) {
                        // A failed show is only logged, and the dialog is still stored and
                        // observed.
                        Log2.logError(null, null, e, false, 11)
                    }
                    dialogs.put(activity, dialogInstance)
                    val lifecycle = activity.lifecycle
                    lifecycle.addObserver(HoldDialogObserver(activity))
                }

                // Fire conversion launch in a coroutine
                coroutineScope.launch(Dispatchers.Main) { loadFiles() }
            } else if (pendingFile == null) {
                // With no pendingFile in view mode, a toast is shown and the fragment closes
                // itself through the number that CommonUtils.getByName returns for who; if that
                // number is null, the fragment stays open.
                showToast("文件已失效！")
                val fragNum = CommonUtils.getByName(who)
                if (fragNum != null) {
                    FragmentTransitionManager.closeFragment(fragNum, this)
                }
            } else {
                val activity = activity
                if (activity != null) {
                    dismissDialog(activity)
                    val dialogs = activityDialogs
                    val dialogInstance = createDialog(activity, false, false)
                    dialogInstance.dimAmount = CoroutineLauncher.dimRatio(0.0f, 0.0f, 1.0f)
                    dialogInstance.pendingWidth = 0x33000000
                    dialogInstance.dialogType = 1
                    val displayMetrics = DisplayInfoProvider.displayMetrics()
                    dialogInstance.horizontalMargin = TypedValueCompat.dpToPx(260f, displayMetrics).toInt()
                    try {
                        dialogInstance.show()
                    } catch (e: Exception) {
                        Log2.logError(null, null, e, false, 11)
                    }
                    dialogs.put(activity, dialogInstance)
                    val lifecycle = activity.lifecycle
                    lifecycle.addObserver(HoldDialogObserver(activity))
                }
                // View mode runs on lifecycleScope, which androidx cancels when the fragment is
                // destroyed, separately from coroutineScope.
                lifecycleScope.launch(Dispatchers.Main) { ConvertFileLoader(this@ConvertFileFragment) }
            }
        } else {
            // Without a logged-in user there is no loading and no dialog; items is submitted as it
            // stands.
            adapter.submitList(items, null)
            updateEmptyState()
        }

        // Setup click listeners (back, add, more menu)
        val backClickRef = Ref.LongRef()
        binding3.backButton.setOnClickListener(ConvertItemClickListener(backClickRef, binding3.backButton, this, 0))
        val addClickRef = Ref.LongRef()
        binding3.addButton.setOnClickListener(ConvertItemClickListener(addClickRef, binding3.addButton, this, 1))
        val moreClickRef = Ref.LongRef()
        binding3.moreButton.setOnClickListener(ConvertItemClickListener(moreClickRef, binding3.moreButton, this, 2))

        // Item clicks use action index 0 and retry clicks use index 1.
        adapter.onItemClickListener = ConvertItemClickAction(this, 0)
        adapter.onRetryClickListener = ConvertItemClickAction(this, 1)

        if (mode == MODE_CONVERT) {
            // The callback is set only in convert mode, matching onDestroy, which clears it only
            // there.
            convertTask.callback = ConvertMessageCallback(this, 0)
        }

        val bus = FlowBus.getInstance()
        // Observing with the view lifecycle owner ties the three subscriptions to this view's lifecycle.
        bus.getFlowBus("convertNameUpdated").observe(viewLifecycleOwner, ConvertFileListAction(this, 0))
        bus.getFlowBus("deleteConvertUpdated").observe(viewLifecycleOwner, ConvertFileListAction(this, 1))
        bus.getFlowBus("adapterConvertUpdated").observe(viewLifecycleOwner, ConvertFileListAction(this, 2))
    }

    companion object {
        const val typeArgKey = "type"   // arguments key for mode
        const val MODE_CONVERT = 1
        const val MODE_VIEW = 2

        /**
         * Being static, pendingFile outlives any fragment instance until view-mode onDestroy
         * clears it, so it must be set before a view-mode fragment reaches onViewCreated.
         */
        @JvmField
        var pendingFile: FileItemData? = null   // file to display in VIEW mode

        /**
         * Returns without changes when the path is empty or the listing finds nothing. Every
         * listed file becomes a type 2 ConvertItem whose data comes from FileItemFactory.fromFile
         * and is split by isDirectory.
         */
        fun populateItems(fragment: ConvertFileFragment, path: String?) {
            if (TextUtils.isEmpty(path)) return
            val files = FileScanUtil.listFiles(File(path!!), FileScanFilter(0), false)
            if (files.isEmpty()) return
            val folders = ArrayList<ConvertItem>()
            val regularFiles = ArrayList<ConvertItem>()
            for (f in files) {
                val ci = ConvertItem().apply { type = 2 }
                val item = FileItemFactory.fromFile(f, 0)
                ci.data = item
                if (item.isDirectory) {
                    folders.add(ci)
                } else {
                    regularFiles.add(ci)
                }
            }
            // Folders are sorted separately and placed before the files
            Collections.sort(folders, SortComparator(7))
            // Regular files are appended to whatever items already holds, and the whole list is
            // sorted. The sorted folders are then inserted at index 0, so with two folders and
            // three files the first two positions hold the folders in their sorted order, followed
            // by the three files sorted.
            fragment.items.addAll(regularFiles)
            Collections.sort(fragment.items, SortComparator(7))
            fragment.items.addAll(0, folders)
        }
    }
}
