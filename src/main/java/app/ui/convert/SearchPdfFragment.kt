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

import app.scan.databinding.SearchPdfFragmentBinding

import base.AppContext

import com.norvetor.scanner.R

import common.ConvertConfig

import ext.viewBinding

import kotlin.jvm.internal.m_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import loading.showLoading

import task.ConvertTask

import util.ScreenUtils

class SearchPdfFragment : ConvertFragment(R.layout.search_pdf_fragment) {

    companion object {
        const val typeKey = "type"
        const val stateKey = "state"

        /**
         * Exactly one of the two is visible at a time: either the loading indicator and its text,
         * or the result list.
         */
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

    private val binding: SearchPdfFragmentBinding by viewBinding(SearchPdfFragmentBinding::bind)

    private val adapter = SearchPdfAdapter()
    private val viewModel: ConvertViewModel by viewModels()
    private val scope: CoroutineScope by lazy { MainScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageTag = "SearchPdfFragment"
        type = intArgument(1, typeKey)
        state = intArgument(1, stateKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setPadding(0, ScreenUtils.statusBarHeight(), 0, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The keyboard is requested 300 ms after view creation. If the service is not an
        // InputMethodManager, the cast yields null and no keyboard is shown.
        binding.input.postDelayed({
            binding.input.requestFocus()
            val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
            manager?.showSoftInput(binding.input, 0)
        }, 300)
        // Conversion parameters of the search task; the output extension follows the state
        task.run {
            userId = ConvertConfig.lastError
            deviceId = ConvertConfig.accessKey
            type = this@SearchPdfFragment.type
            format = state
            convertMode = "cp2o"
            appSecret = ConvertConfig.securityToken
            // State 2 gives xlsx and state 3 gives pptx. Every other state value gives docx.
            fileExt = when (state) {
                2 -> "xlsx"
                3 -> "pptx"
                else -> "docx"
            }
            langCode = 19
            accountType = 0
            productCode = ConvertConfig.projectName
            appVersion = ConvertConfig.endpoint
            deviceOS = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"
        }
        // Each button keeps its own timestamp, so clicks within 400 ms of that button's last
        // accepted click are ignored. elapsedRealtime is monotonic, so changing the wall clock
        // cannot block or release a click.
        var backClickTime = 0L
        binding.back.setOnClickListener {
            val time = SystemClock.elapsedRealtime()
            if (time - backClickTime > 400) {
                backClickTime = time
                activity?.finish()
            }
        }
        var clearClickTime = 0L
        binding.clear.setOnClickListener {
            val time = SystemClock.elapsedRealtime()
            if (time - clearClickTime > 400) {
                clearClickTime = time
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
        // Items of type 1 open the result screen. Every other type opens the save screen.
        adapter.listener = {
            if (it.type == 1) {
                ConvertResultFragment.show(this)
            } else {
                ConvertSaveFragment.show(this)
            }
        }
        // The keyboard's search action bypasses the 400 ms debounce. Returning true consumes it,
        // and other actions fall through to default handling.
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.input.addTextChangedListener(afterTextChanged = {
            if (it != null) {
                // The button is only dimmed while the input is empty and still accepts clicks.
                // startSearch then shows a message instead of searching.
                binding.search.alpha = if (it.toString().isEmpty()) 0.5F else 1F
            }
        })
        task.callback = {
            setLoadingVisible(false)
        }
        // The tag is set before the task starts. onDestroy sets it back to "SelectFileFragment".
        ConvertTask.currentTag = pageTag
        startTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared here so a result arriving after destruction does not touch the
        // fragment's views.
        scope.cancel()
        ConvertTask.currentTag = "SelectFileFragment"
        task.callback = null
        ConvertTask.removeCallbackFragment(pageTag)
    }

    override fun onPause() {
        super.onPause()
        val input = binding.input
        val manager = AppContext.get().getSystemService("input_method") as? InputMethodManager
        // The keyboard is hidden on every pause so it does not stay open over the next screen.
        manager?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    fun startSearch() {
        val content = binding.input.text.toString()
        // Only a zero-length string counts as empty. Whitespace-only input is still searched.
        if (!content.isEmpty()) {
            activity?.showLoading()
            // The loading indicator is shown on the main thread first. The search itself then runs
            // on the IO dispatcher.
            scope.launch(Dispatchers.IO) {
                task.search(content)
            }
        } else {
            showMessage(m_2.s(R.string.cvt_show_msg5))
        }
    }
}
