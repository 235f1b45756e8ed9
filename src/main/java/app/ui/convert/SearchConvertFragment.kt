/*
 * Searches a list of convert items by name and lets the user act on the matches. onCreate takes
 * the items and the index that a caller left in the companion, tags both itself and
 * ConvertTask.lastOutputName with that index, and fills convertTask before the view wires its
 * callback. search() reads the input, shows a dialog on the host activity and runs filterFiles on
 * a lazily made scope. onDestroy undoes this wiring: it cancels the scope, detaches the task
 * callback, clears the view references held by active tasks, points lastOutputName back at the
 * ConvertFileFragment tag and posts adapterConvertUpdated.
 */
package app.ui.convert

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.SearchPdfFragmentBinding
import appx.base.FlowBus
import app.context.AppContext
import app.convert.ConvertTask
import app.export.activityDialogs
import app.export.dismissDialog
import app.files.UploadConfig
import app.image.WakeupService
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.HoldDialogObserver
import app.ui.callbacks.ConvertMessageCallback
import app.ui.callbacks.SearchClickListener
import app.ui.callbacks.ViewActionHandler
import app.ui.callbacks.filterFiles
import app.update.createDialog
import app.util3.CoroutineLauncher
import app.util3.viewBinding
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import l1.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.ConvertItem

@StabilityInferred(parameters = 0)
class SearchConvertFragment : ConvertFragment(R.layout.search_pdf_fragment) {
    companion object {
        /**
         * Hand-off from the caller, read in onCreate. pendingFiles is then cleared, while
         * fragmentCounter is left as it was.
         */
        val pendingFiles = ArrayList<ConvertItem>()
        var fragmentCounter = 0
    }

    val binding by viewBinding(SearchPdfFragmentBinding::bind)
    private val viewModel by viewModels<ConvertViewModel>()
    @JvmField val adapter = ConvertFileAdapter()
    /**
     * Holds a copy of pendingFiles, taken once in onCreate.
     */
    val files = ArrayList<ConvertItem>()
    /** The records screen's mode this search came from; its tag comes back in onDestroy. */
    var fragmentIndex = 0
    /**
     * Built on first use. onDestroy reads value, so a fragment that never searched creates the
     * scope only to cancel it.
     */
    val scopeLazy = lazy { CoroutineScope(Dispatchers.IO) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        files.addAll(pendingFiles)
        pendingFiles.clear()
        fragmentIndex = fragmentCounter
        // With fragmentCounter 3, the tag is "SearchConvertFragment3", and onDestroy later sets
        // lastOutputName to "ConvertFileFragment3".
        val tag = "SearchConvertFragment$fragmentIndex"
        fragmentTag = tag
        ConvertTask.lastOutputName = tag

        WakeupService.refreshSessionId()
        convertTask.apply {
            userId = UploadConfig.lastError
            deviceId = UploadConfig.accessKey
            token = "cp2o"
            appSecret = UploadConfig.securityToken
            pageCount = 19
            accountType = 0
            productCode = UploadConfig.projectName
            appVersion = UploadConfig.endpoint
            cloudRegion = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"
        }
    }

    // true shows the empty views and hides the result list
    fun setResultVisible(isShow: Boolean) {
        if (isShow) {
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.loadingView.visibility = View.GONE
            binding.loadingText.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Blank input only shows a toast. Otherwise a dialog is shown when the fragment has an
     * activity, and the filter runs in either case.
     */
    fun search() {
        val text = binding.input.text.toString()
        if (!TextUtils.isEmpty(text)) {
            val activity = activity
            if (activity != null) {
                // Runs before the new dialog is made. The new dialog is then stored in
                // activityDialogs under the same activity, with a HoldDialogObserver added to that
                // activity's lifecycle.
                dismissDialog(activity)
                val dialogs = activityDialogs
                val dialog = createDialog(activity, false, false)
                dialog.dimAmount = CoroutineLauncher.dimRatio(0.0f, 0.0f, 1.0f)
                dialog.pendingWidth = 0x33000000
                dialog.dialogType = 1
                // 260 dp in pixels; at a density of 3, that is 780 px.
                dialog.horizontalMargin = TypedValueCompat.dpToPx(260f, DisplayInfoProvider.displayMetrics()).toInt()
                // A failed show is only logged; the dialog is still stored and the observer still
                // added.
                try {
                    dialog.show()
                } catch (e: Exception) {
                    Log2.logError(null, null, e, false, 11)
                }
                dialogs.put(activity, dialog)
                activity.lifecycle.addObserver(HoldDialogObserver(activity))
            }
            // This is a case-sensitive substring match of the shown names (filterFiles); the
            // result replaces the list and an empty result shows the empty views.
            scopeLazy.value.launch(Dispatchers.Default) {
                // Runs on Dispatchers.Default rather than the scope's IO dispatcher, and ends when
                // onDestroy cancels the scope.
                filterFiles(text)
            }
        } else {
            showToast(m_2.s(R.string.cvt_show_msg5))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scopeLazy.value.cancel(null)
        convertTask.callback = null
        // ConvertTask.activeTasks is shared, so every listed task loses its status text, progress
        // bar, request and item, not only this screen's tasks. A failure on one task is printed
        // and the loop goes on.
        for (d in ConvertTask.activeTasks) {
            try {
                d.statusText = null
                d.progressBar = null
                d.request = null
                d.item = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        pendingFiles.clear()
        // Hands the output name back to the ConvertFileFragment with the same index before its
        // observers are notified through adapterConvertUpdated.
        ConvertTask.lastOutputName = "ConvertFileFragment$fragmentIndex"
        FlowBus.mutex.of("adapterConvertUpdated").post(1)
    }

    override fun onPause() {
        super.onPause()
        val input = binding.input
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. The safe cast leaves imm
        // null when the service is missing, and the hide is then skipped.
        val imm = AppContext.get().getSystemService("input_method") as? InputMethodManager
        imm?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.titleBar.setPadding(0, DisplayInfoProvider.instance.statusBarHeight, 0, 0)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.input.postDelayed({
            binding.input.requestFocus()
            val imm = AppContext.get().getSystemService("input_method") as? InputMethodManager
            imm?.showSoftInput(binding.input, 0)
        }, 300L)
        binding.back.setOnClickListener(SearchClickListener(Ref.LongRef(), binding.back, this, 0))
        // Setting the text to null also fires afterTextChanged, which hides the empty views again
        // and dims search to 0.5.
        binding.clear.setOnClickListener {
            setResultVisible(false)
            binding.input.text = null
        }

        binding.search.setOnClickListener {
            search()
        }

        // A tap (a row, its retry or continue) goes to ConvertFragment.onItemClick once the
        // keyboard is closed (ViewActionHandler 1), as in the records.
        val itemClick = ViewActionHandler(this, 1)
        adapter.onItemClickListener = { v, item, position -> itemClick(v, item, position) }
        // Set here and cleared in onDestroy, so the task stops reaching this fragment once it is
        // destroyed.
        convertTask.callback = ConvertMessageCallback(this, 2)
        // The keyboard's search key runs the same search() as the button; any other action returns
        // false and is left to the default handling.
        binding.input.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@OnEditorActionListener true
            }
            false
        })
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit hides the empty views, and the search button is drawn at half alpha while
            // the field is empty.
            override fun afterTextChanged(s: Editable?) {
                setResultVisible(false)
                if (s?.isEmpty() == true) {
                    binding.search.alpha = 0.5f
                } else {
                    binding.search.alpha = 1.0f
                }
            }
        })
        // Observed with the fragment as owner; each name update rebinds every row.
        FlowBus.mutex.of("convertNameUpdated").observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

}
