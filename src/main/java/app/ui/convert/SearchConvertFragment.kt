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
import androidx.fragment.app.i_2
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.SearchPdfFragmentBinding
import appx.base.FlowBus
import base.AppContext
import com.norvetor.scanner.R
import common.ConvertKeys
import device.Logger
import device.Screen
import extensions.createAnimation
import extensions.viewBinding
import kotlin.jvm.internal.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingDialogs
import model.ConvertFile
import task.ConvertState
import utils.DialogUtils

@StabilityInferred(parameters = 0)
class SearchConvertFragment : ConvertFragment(R.layout.search_pdf_fragment) {
    /**
     * Files are placed in pendingFiles before navigating, and onCreate copies and clears them.
     * fragmentCounter is only read here.
     */
    companion object {
        val pendingFiles = ArrayList<ConvertFile>()
        var fragmentCounter = 0
    }

    val binding by viewBinding(SearchPdfFragmentBinding::bind)
    private val viewModel by viewModels<ConvertViewModel>()
    val adapter = ConvertFileAdapter()
    val files = ArrayList<ConvertFile>()
    val scopeLazy = lazy { CoroutineScope(Dispatchers.IO) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        files.addAll(pendingFiles)
        pendingFiles.clear()
        fragmentIndex = fragmentCounter
        // The tag is built from the index; for example, index 2 gives "SearchConvertFragment2". It
        // becomes ConvertState.currentTag while this screen lives.
        val tag = "SearchConvertFragment$fragmentIndex"
        fragmentTag = tag
        ConvertState.currentTag = tag

        // These are fixed settings for this screen. language 19 matches "lang" in the options
        // JSON.
        searchState.apply {
            languageCode = ConvertKeys.LANGUAGE_CODE
            languageItem = ConvertKeys.LANGUAGE_ITEM
            mode = "cp2o"
            notificationClient = ConvertKeys.NOTIFICATION_CLIENT
            language = 19
            flags = 0
            nativeLanguage = ConvertKeys.NATIVE_LANGUAGE_TO_OCR
            originLanguage = ConvertKeys.ORIGIN_LANGUAGE
            options = "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"
        }
    }

    // true shows the empty views and hides the result list
    fun setResultVisible(isShow: Boolean) {
        if (isShow) {
            binding.emptyIcon.visibility = View.VISIBLE
            binding.emptyText.visibility = View.VISIBLE
            binding.resultList.visibility = View.GONE
        } else {
            binding.emptyIcon.visibility = View.GONE
            binding.emptyText.visibility = View.GONE
            binding.resultList.visibility = View.VISIBLE
        }
    }

    /**
     * Empty input only shows a message. Otherwise a loading dialog is shown and the filtering runs
     * off the main thread.
     */
    fun search() {
        val text = binding.input.text.toString()
        if (!TextUtils.isEmpty(text)) {
            val activity = activity
            if (activity != null) {
                // Any existing loading dialog for this activity is dismissed first, so only one is
                // registered in dialogs.
                LoadingDialogs.dismiss(activity)
                val dialogs = LoadingDialogs.dialogs
                val dialog = DialogUtils.createLoading(activity, false, false)
                dialog.animation = createAnimation(0.0f, 0.0f, 1.0f)
                dialog.dimColor = 0x33000000
                dialog.style = 1
                dialog.width = TypedValueCompat.dpToPx(260f, Screen.info.displayMetrics()).toInt()
                try {
                    dialog.show()
                } catch (e: Exception) {
                    Logger.log(throwable = e)
                }
                dialogs.put(activity, dialog)
                i_2.v(activity, activity.lifecycle)
            }
            scopeLazy.value.launch(Dispatchers.Default) {
                // This is a case-sensitive substring match. Files with a null item or name never
                // match.
                val result = files.filter { it.item?.name?.contains(text) == true }
                withContext(Dispatchers.Main) {
                    // The activity may be gone by now; in that case the dismiss is skipped.
                    this@SearchConvertFragment.activity?.let { LoadingDialogs.dismiss(it) }
                    adapter.items.clear()
                    adapter.items.addAll(result)
                    adapter.notifyDataSetChanged()
                    // An empty result shows the empty views.
                    setResultVisible(result.isEmpty())
                }
            }
        } else {
            showMessage(m_2.s(R.string.cvt_show_msg5))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scopeLazy.value.cancel(null)
        // Listeners are detached so jobs still running stop calling back into items held by this
        // screen.
        for (f in adapter.items) {
            f.listener = null
            val d = f.job
            if (d != null) {
                try {
                    d.progressListener = null
                    d.resultListener = null
                    d.errorListener = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        pendingFiles.clear()
        searchState.onRename = null
        // The tag is handed back to the list screen with the same index, and the post tells that
        // list to refresh.
        ConvertState.currentTag = "ConvertFileFragment$fragmentIndex"
        FlowBus.mutex.of("adapterConvertUpdated").post(1)
    }

    override fun onPause() {
        super.onPause()
        val input = binding.input
        // The keyboard is hidden when the screen pauses so it does not stay open over the next
        // screen.
        val imm = AppContext.get().getSystemService("input_method") as? InputMethodManager
        imm?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.topBar.setPadding(0, Screen.info.statusBarHeight(), 0, 0)

        binding.resultList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.resultList.adapter = adapter
        // The 300ms delay lets the input be attached and focused before the keyboard is requested.
        binding.input.postDelayed({
            binding.input.requestFocus()
            val imm = AppContext.get().getSystemService("input_method") as? InputMethodManager
            imm?.showSoftInput(binding.input, 0)
        }, 300L)
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.clear.setOnClickListener {
            setResultVisible(false)
            binding.input.text = null
        }

        binding.search.setOnClickListener {
            search()
        }

        // pendingFile must be set before navigate, because OpenOffceFragment reads it in onCreate.
        adapter.onItemClick = { file, _ ->
            OpenOffceFragment.pendingFile = file
            findNavController().navigate(R.id.openOffceFragment)
        }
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

            // Any edit hides the empty views. The search button is at half alpha while the input
            // is empty.
            override fun afterTextChanged(s: Editable?) {
                setResultVisible(false)
                if (s?.isEmpty() == true) {
                    binding.search.alpha = 0.5f
                } else {
                    binding.search.alpha = 1.0f
                }
            }
        })
        // An empty or null name shows a message; otherwise the list is redrawn to show the new
        // name.
        searchState.onRename = { rename, _ ->
            if (rename.isNullOrEmpty()) {
                showMessage(m_2.s(R.string.cvt_show_msg6))
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        FlowBus.mutex.of("convertNameUpdated").observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

}
