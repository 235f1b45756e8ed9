/*
 * Lets the user pick a source file from one of three tabs (phone, WeChat, QQ) and prepares the
 * shared convertTask for converting it. onViewCreated fills convertTask from UploadConfig and the
 * fragment's arguments, reads three stored booleans into the @Volatile flags, and starts three
 * loading coroutines on Dispatchers.IO. loadSelectedFiles then uses the selected tab's flag and
 * ConvertFileCache either to show cached files through showFiles or to start a load. onDestroy
 * detaches convertTask and every queued ConvertTask job from this fragment's objects. The
 * companion opens the system folder picker, keeps the granted folder access and runs
 * FileSelectionLoader on Dispatchers.IO.
 */
package app.ui.convert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.scan.databinding.SelectFileFragmentBinding
import app.ui.holdDialog
import app.convert.ConvertFileCache
import com.norvetor.convert.data.FileItemData
import app.ui.callbacks.ConvertMessageCallback
import app.ui.callbacks.FileSelectionLoader
import app.ui.callbacks.HttpConfig
import app.ui.callbacks.SelectFileClickListener
import app.ui.callbacks.SelectFileSetupCoroutine
import app.ui.callbacks.ViewActionHandler
import app.ui.callbacks.WechatSearchAuthCoroutine
import com.norvetor.scanner.R
import app.image.WakeupService
import app.convert.ConvertTask
import app.ui.callbacks.SelectFileAuthDialog
import app.ui.callbacks.launchSelectFile
import app.ui.callbacks.selectFileRefresh
import app.ui.callbacks.selectFileSearchContinuation
import app.ui.callbacks.selectFileStorageCheck
import app.util3.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.files.AndroidStorageUris
import app.files.BindingDialog
import app.files.UploadConfig
import kotlin.jvm.internal.Ref
import l1.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cache.ConvertConfigStore
import app.system.ActivityResults
import app.system.DisplayInfoProvider
import app.util3.viewBinding
import java.util.concurrent.CopyOnWriteArrayList

class SelectFileFragment : ConvertFragment(R.layout.select_file_fragment) {

    val binding by viewBinding(SelectFileFragmentBinding::bind)
    val viewModel: ConvertViewModel by viewModels()

    /**
     * Read in onResume: a value of 1 is reset to 0 before the IO storage check is launched, so
     * each request runs the check once.
     */
    var pendingRefresh = 0
    /** The tapped row (ViewActionHandler). */
    var position = 0
    /**
     * Values 1, 2 and 3 pick the phone, WeChat and QQ tab in updateTabIcons and loadSelectedFiles;
     * any other value leaves every tab unselected and makes loadSelectedFiles do nothing.
     */
    var selectedTab = 1
    val adapter = SelectFileAdapter()
    @JvmField var callbackHolder: BindingDialog? = null
    @Volatile var wechatUnauthorized = false
    @Volatile var qqUnauthorized = false
    @Volatile var phoneUnauthorized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentTag = "SelectFileFragment"
        mode = intArgument(1, ARG_TYPE)
        // state later picks the output extension in onViewCreated.
        state = intArgument(1, ARG_STATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the ConvertMessageCallback installed in onViewCreated, so convertTask stops
        // calling into a destroyed fragment.
        convertTask.callback = null
        // Clear the references held by queued jobs
        for (job in ConvertTask.activeTasks) {
            // activeTasks is reached through the class, so every listed job is cleared, whichever
            // screen queued it; the jobs themselves stay in the list.
            job.statusText = null
            job.progressBar = null
            job.request = null
            job.item = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh == 1) {
            pendingRefresh = 0
            // Runs on the activity's lifecycleScope rather than a scope of this fragment.
            requireActivity().lifecycleScope.launch(Dispatchers.IO) { selectFileStorageCheck(this@SelectFileFragment) }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.d.setPadding(0, DisplayInfoProvider.instance.statusBarHeight, 0, 0)
        // Runs before any data arrives, so tab 1, the starting value of selectedTab, shows as
        // selected at once.
        updateTabIcons()
        binding.k.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.k.adapter = adapter

        WakeupService.refreshSessionId()
        // cfg is the same object as convertTask. Each UploadConfig value is copied at this moment,
        // so a later change in UploadConfig reaches convertTask only when the view is created
        // again.
        val cfg = convertTask
        cfg.userId = UploadConfig.lastError
        cfg.deviceId = UploadConfig.accessKey
        cfg.type = mode
        cfg.format = state
        cfg.token = "cp2o"
        cfg.appSecret = UploadConfig.securityToken
        // Example: state 2 gives "xlsx", 3 gives "pptx", and 1 or any other value gives "docx".
        cfg.fileExt = when (state) {
            2 -> "xlsx"
            3 -> "pptx"
            else -> "docx"
        }
        cfg.pageCount = 19
        cfg.accountType = 0
        cfg.productCode = UploadConfig.projectName
        cfg.appVersion = UploadConfig.endpoint
        cfg.cloudRegion = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"

        // A flag is set to true only when its stored boolean is false or missing, because the
        // default is false. Nothing here sets a flag back to false, so a true flag stays true for
        // the life of this instance.
        val prefs = ConvertConfigStore.store
        if (!prefs.decodeBool("authPhoneSearch", false)) phoneUnauthorized = true
        if (!prefs.decodeBool("authWechatSearch", false)) wechatUnauthorized = true
        if (!prefs.decodeBool("authQqSearch", false)) qqUnauthorized = true

        // These three run at the same time on Dispatchers.IO, in no fixed order. viewModelScope is
        // cancelled only when the ViewModel is cleared, not when the view is destroyed.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = SelectFileSetupCoroutine(this))
        viewModel.viewModelScope.launch(Dispatchers.IO, block = WechatSearchAuthCoroutine(this))
        viewModel.viewModelScope.launch(Dispatchers.IO) { selectFileSearchContinuation(this@SelectFileFragment) }

        // Each listener gets its own new Ref.LongRef, so the long it holds is not shared between
        // buttons. The last argument (1, 2, 3, 4 or 0) is how the shared listener class tells the
        // buttons apart.
        binding.b.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.b, this, 1))

        binding.l.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.l, this, 2))

        binding.e.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.e, this, 3))

        binding.p.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.p, this, 4))

        binding.h.setOnClickListener(SelectFileClickListener(Ref.LongRef(), binding.h, this, 0))

        adapter.clickListener = ViewActionHandler(this, 4)

        fileScanner.fragmentRef = HttpConfig(this)

        // Installed after convertTask is filled; onDestroy sets it back to null.
        convertTask.callback = ConvertMessageCallback(this, 1)

        ConvertTask.lastOutputName = fragmentTag

        // initData does nothing, so no second load competes with the coroutines started above.
        initData()
    }
    /**
     * Starts no search: the opening tab's files come from SelectFileSetupCoroutine (and the WeChat
     * and QQ coroutines) launched above, which refreshes the tab itself while the search is not yet
     * allowed; a second load here would clear and refill phoneDatas beside it.
     */
    fun initData() = Unit

    /**
     * Converts the tapped file (ViewActionHandler; a WeChat or QQ file once its local copy is made,
     * code 203): to Office at once, to images after the page choice sheet.
     */
    fun openSelected() {
        // Copies the view model's selection into convertTask before the dialog opens, so the
        // conversion that follows uses this item.
        convertTask.item = viewModel.selectedItem
        showImageSelectDialog()
    }

    /**
     * The same list object is handed to the adapter. An empty list hides one view and shows the
     * other, and a non-empty list swaps them, so exactly one of the two is visible after every
     * call.
     */
    fun showFiles(files: CopyOnWriteArrayList<FileItemData>) {
        adapter.submitList(files, null)
        if (files.isEmpty()) {
            binding.k.visibility = View.GONE
            binding.c.visibility = View.VISIBLE
        } else {
            binding.k.visibility = View.VISIBLE
            binding.c.visibility = View.GONE
        }
    }
    /**
     * First resets all three tabs to their plain icon and colour and hides all three marker views,
     * then turns on only the one for selectedTab. Calling it again after a tab change therefore
     * needs no extra clearing.
     */
    fun updateTabIcons() {
        binding.f.setImageResource(R.drawable.ic_btn_phone)
        binding.g.setTextColor(colorOf(R.color.inputBottomLine))
        binding.q.setImageResource(R.drawable.ic_btn_wechat)
        binding.r.setTextColor(colorOf(R.color.inputBottomLine))
        binding.i.setImageResource(R.drawable.ic_btn_qq)
        binding.j.setTextColor(colorOf(R.color.inputBottomLine))

        binding.m.visibility = View.GONE
        binding.o.visibility = View.GONE
        binding.n.visibility = View.GONE

        when (selectedTab) {
            1 -> {
                binding.f.setImageResource(R.drawable.ic_btn_phone_select)
                binding.g.setTextColor(colorOf(R.color.dialogContentUnit))
                binding.m.visibility = View.VISIBLE
            }
            2 -> {
                binding.q.setImageResource(R.drawable.ic_btn_wechat_select)
                binding.r.setTextColor(colorOf(R.color.dialogContentUnit))
                binding.o.visibility = View.VISIBLE
            }
            3 -> {
                binding.i.setImageResource(R.drawable.ic_btn_qq_select)
                binding.j.setTextColor(colorOf(R.color.dialogContentUnit))
                binding.n.visibility = View.VISIBLE
            }
        }
    }
    /**
     * For each tab: if the flag is true and the cache is loaded, the cached list is shown. If the
     * flag is true and nothing is loaded yet, the empty state is shown and a load starts. If the
     * flag is false, holdDialog opens and the empty state is shown. Example: tab 2 with
     * wechatLoaded false starts selectFileRefresh.
     */
    fun loadSelectedFiles() {
        when (selectedTab) {
            1 -> if (phoneUnauthorized) {
                if (ConvertFileCache.phoneLoaded) {
                    showFiles(ConvertFileCache.phoneDatas)
                } else {
                    binding.k.visibility = View.GONE
                    binding.c.visibility = View.VISIBLE
                    requireActivity().lifecycleScope.launch(Dispatchers.IO) { selectFileStorageCheck(this@SelectFileFragment) }
                }
            } else {
                activity?.let { holdDialog(it) }
                binding.k.visibility = View.GONE
                binding.c.visibility = View.VISIBLE
            }
            2 -> if (wechatUnauthorized) {
                if (ConvertFileCache.wechatLoaded) {
                    showFiles(ConvertFileCache.wechatDatas)
                } else {
                    binding.k.visibility = View.GONE
                    binding.c.visibility = View.VISIBLE
                    // viewModelScope.launch with no dispatcher runs on Dispatchers.Main.immediate,
                    // unlike the phone tab's IO launch.
                    viewModel.viewModelScope.launch { selectFileRefresh(this@SelectFileFragment) }
                }
            } else {
                activity?.let { holdDialog(it) }
                binding.k.visibility = View.GONE
                binding.c.visibility = View.VISIBLE
            }
            3 -> if (qqUnauthorized) {
                if (ConvertFileCache.qqLoaded) {
                    showFiles(ConvertFileCache.qqDatas)
                } else {
                    binding.k.visibility = View.GONE
                    binding.c.visibility = View.VISIBLE
                    viewModel.viewModelScope.launch { launchSelectFile() }
                }
            } else {
                activity?.let { holdDialog(it) }
                binding.k.visibility = View.GONE
                binding.c.visibility = View.VISIBLE
            }
        }
    }
    /**
     * ACTION_OPEN_DOCUMENT_TREE needs API 21, hence the annotation.
     */
    @RequiresApi(21)
    open class OpenDocumentTree : ActivityResultContract<Uri?, Intent?>() {
        final override fun createIntent(context: Context, input: Uri?): Intent {
            return Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                // The picker's result intent carries granted flags; requestDocumentTree keeps only
                // the read and write bits of them.
                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
                // EXTRA_INITIAL_URI exists only from API 26; on older versions the picker ignores
                // input and opens at its own default location.
                if (Build.VERSION.SDK_INT >= 26) {
                    putExtra(DocumentsContract.EXTRA_INITIAL_URI, input)
                }
            }
        }

        final override fun getSynchronousResult(
            context: Context, input: Uri?
        ): SynchronousResult<Intent?>? {
            // Returning null means there is never a synchronous result, so the picker is always
            // launched.
            return null
        }

        final override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            // A cancelled pick or any other result code yields null, which requestDocumentTree
            // handles like an empty selection.
            return if (resultCode == Activity.RESULT_OK) intent else null
        }
    }
    companion object {
        /**
         * Suspends while the picker is open and again while the files load; it must be called from
         * a coroutine.
         */
        suspend fun requestDocumentTree(frag: SelectFileFragment, relativePath: String, requestCode: Int) {
            try {
                // The path becomes a document URI that is only used as the picker's starting
                // folder.
                val treeUri = Uri.parse(AndroidStorageUris.buildDataDocumentUri(relativePath))
                val intent = frag.activity?.let {
                    ActivityResults.launchForResult(it, OpenDocumentTree(), treeUri)
                }
                // A missing activity, a cancelled pick or a result without data shows the first
                // message and returns before any permission or loading step.
                if (intent == null || intent.data == null) {
                    frag.showToast(m_2.s(R.string.cvt_show_msg3))
                    return
                }
                // Keeps access to the chosen tree across restarts. Only the read and write bits
                // are passed, since this call accepts no other flags.
                frag.requireContext().contentResolver.takePersistableUriPermission(
                    intent.data!!,
                    intent.flags and (Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
                frag.activity?.let { holdDialog(it) }
                // Suspends until FileSelectionLoader finishes on Dispatchers.IO; requestCode is
                // passed straight to it.
                withContext(Dispatchers.IO, FileSelectionLoader(requestCode, frag))
            } catch (ex: Exception) {
                // Any exception from the parse, the permission call or the loader ends here and
                // shows the second message instead of propagating.
                ex.printStackTrace()
                frag.showToast(m_2.s(R.string.cvt_show_msg4))
            }
        }
        /**
         * Argument keys that onCreate reads into state and mode.
         */
        const val ARG_STATE = "state"
        const val ARG_TYPE = "type"
    }
}
