/*
 * Drives a search screen whose results feed the conversion flow. The typed query is searched on a
 * background coroutine, and a tapped result row is handed to the shared convert task.
 * onViewCreated fills in the conversion parameters, wires the buttons and keyboard, and registers
 * this fragment as the task's callback target. onDestroy undoes that registration and cancels any
 * pending search. The target format comes from the state argument, which getInstance stores and
 * onCreate reads back.
 */
package app.ui.convert

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.fragment.app.who
import app.scan.databinding.SearchPdfFragmentBinding

import app.convert.ConvertTask
import app.export.FragmentTransitionManager
import app.files.UploadConfig
import app.image.WakeupService
import app.system.DisplayInfoProvider
import app.ui.callbacks.ConvertMessageCallback
import app.ui.callbacks.ViewActionHandler
import app.ui.callbacks.searchFilesContinuation
import app.ui.holdDialog
import app.util3.viewBinding
import app.util5.CommonUtils

import app.context.AppContext

import com.norvetor.scanner.R

import l1.m_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SearchPdfFragment : ConvertFragment(R.layout.search_pdf_fragment) {

    companion object {
        const val typeKey = "type"
        const val stateKey = "state"

        /**
         * Stores type and state in the fragment's arguments, so they survive the system recreating
         * the fragment; onCreate reads them back into mode and state.
         */
        fun getInstance(type: Int, state: Int): SearchPdfFragment {
            val fragment = SearchPdfFragment()
            val args = Bundle()
            args.putInt(typeKey, type)
            args.putInt(stateKey, state)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun SearchPdfFragment.setLoadingVisible(visible: Boolean) {
            if (visible) {
                binding.loadingView.visibility = View.VISIBLE
                binding.loadingText.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.loadingView.visibility = View.GONE
                binding.loadingText.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    val binding: SearchPdfFragmentBinding by viewBinding(SearchPdfFragmentBinding::bind)

    @JvmField val adapter = SearchPdfAdapter()
    val viewModel: ConvertViewModel by viewModels()
    /** The tapped row (ViewActionHandler). */
    var position = 0
    /**
     * Created on first use on the main dispatcher and cancelled in onDestroy, which also cancels
     * any search still running.
     */
    private val scope: CoroutineScope by lazy { MainScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentTag = "SearchPdfFragment"
        mode = intArgument(1, typeKey)
        state = intArgument(1, stateKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setPadding(0, DisplayInfoProvider.instance.statusBarHeight, 0, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The focus and keyboard request is posted to run 300 ms later rather than during view
        // creation, so it happens after the input has been laid out.
        binding.input.postDelayed({
            binding.input.requestFocus()
            val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
            manager?.showSoftInput(binding.input, 0)
        }, 300)
        // Conversion parameters of the search task; the output extension follows the state
        WakeupService.refreshSessionId()
        convertTask.run {
            userId = UploadConfig.lastError
            deviceId = UploadConfig.accessKey
            type = this@SearchPdfFragment.mode
            format = state
            token = "cp2o"
            appSecret = UploadConfig.securityToken
            // For example, state 2 gives "xlsx", state 3 gives "pptx", and any other value gives
            // "docx".
            fileExt = when (state) {
                2 -> "xlsx"
                3 -> "pptx"
                else -> "docx"
            }
            pageCount = 19
            accountType = 0
            productCode = UploadConfig.projectName
            appVersion = UploadConfig.endpoint
            cloudRegion = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"
        }
        // Each button keeps its own last-accepted click time, and a click within 400 ms of it is
        // dropped. Taps at 1000 and 1300 ms run once; a third tap at 1500 ms runs again because it
        // is measured from 1000.
        var backClickTime = 0L
        binding.back.setOnClickListener {
            val time = SystemClock.elapsedRealtime()
            if (time - backClickTime > 400) {
                backClickTime = time
                CommonUtils.getByName(who)?.let { FragmentTransitionManager.closeFragment(it, this) }
            }
        }
        var clearClickTime = 0L
        binding.clear.setOnClickListener {
            val time = SystemClock.elapsedRealtime()
            if (time - clearClickTime > 400) {
                clearClickTime = time
                // Clearing the text fires the text watcher below, which dims the search button
                // back to 0.5.
                binding.input.setText(null)
            }
        }
        var searchClickTime = 0L
        binding.search.setOnClickListener {
            val time = SystemClock.elapsedRealtime()
            if (time - searchClickTime > 400) {
                searchClickTime = time
                startSearch()
            }
        }
        adapter.listener = ViewActionHandler(this, 2)
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.input.addTextChangedListener(afterTextChanged = {
            if (it != null) {
                // The alpha is only a visual hint; startSearch still rejects empty text on its
                // own.
                binding.search.alpha = if (it.toString().isEmpty()) 0.5F else 1F
            }
        })
        // Set here and cleared in onDestroy. At the same point onDestroy resets lastOutputName to
        // "SelectFileFragment" as this screen goes away.
        convertTask.callback = ConvertMessageCallback(this, 1)
        ConvertTask.lastOutputName = fragmentTag
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        ConvertTask.lastOutputName = "SelectFileFragment"
        convertTask.callback = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard on pause using the input's window token, matching the show request
        // made in onViewCreated.
        val input = binding.input
        val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
        manager?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    /**
     * Converts the tapped file (ViewActionHandler; a WeChat or QQ file once its local copy is made,
     * code 203), as the picker does.
     */
    fun openSelected() {
        // The view model's selected item is copied into the task first, so the dialog opened next
        // works on that item.
        convertTask.item = viewModel.selectedItem
        showImageSelectDialog()
    }

    fun startSearch() {
        val content = binding.input.text.toString()
        // An empty query only shows a message; no dialog appears and no search starts.
        if (!content.isEmpty()) {
            activity?.let { holdDialog(it) }
            // The search runs on the IO dispatcher within scope, so it is cancelled together with
            // the fragment. The hold dialog is skipped when the fragment has no activity.
            scope.launch(Dispatchers.IO) {
                searchFilesContinuation(content, this@SearchPdfFragment)
            }
        } else {
            showToast(m_2.s(R.string.cvt_show_msg5))
        }
    }
}
