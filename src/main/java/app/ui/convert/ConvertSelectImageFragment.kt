package app.ui.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compose.widget.VisibilityOrToastLambda
import app.files.BindingDialog
import app.files.DialogParams
import app.files.FileItemFactory
import app.files.PdfDocumentHolder
import app.fileutil.DimenUtils
import app.scan.databinding.ConvertFolderAuthDialogBinding
import app.scan.databinding.ConvertSelectImgFragmentBinding
import app.system.DisplayInfoProvider
import app.ui.BaseFragment
import app.ui.callbacks.DialogBinder
import app.ui.callbacks.ThrottledClickListener
import app.ui.callbacks.ViewActionHandler
import app.ui.common.DelegatingPopupConfig
import app.util3.viewBinding
import appx.base.FlowBus
import com.norvetor.scanner.R
import l1.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlin.jvm.internal.Ref
import model.ThumbnailState
import app.ui.helper.ToastHelper

@StabilityInferred(parameters = 0)
class ConvertSelectImageFragment : BaseFragment(R.layout.convert_select_img_fragment) {
    /**
     * Arguments are handed over here before navigating. onCreate moves them into instance fields
     * and clears them, so a later instance never reuses stale values.
     */
    companion object Keys {
        var pendingDocument: PdfDocumentHolder? = null
        var pendingFileId: String? = null
        var pendingFileMode: Int? = null
    }

    val binding by viewBinding(ConvertSelectImgFragmentBinding::bind)
    private val viewModel by viewModels<ConvertViewModel>()
    var args: PdfDocumentHolder? = null
    var argId: String? = null
    var argMode: Int? = null
    var backUpSent = false

    val adapter = ConvertSelectImageAdapter()
    val scopeLazy = lazy<CoroutineScope?> { CoroutineScope(Dispatchers.IO) }

    var allSelected = false
    var authDialog: BindingDialog? = null

    fun showToast(message: String) {
        ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(message)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each pending value is read and then nulled, so it is used by one instance only.
        args = pendingDocument
        pendingDocument = null
        argId = pendingFileId
        pendingFileId = null
        argMode = pendingFileMode
        pendingFileMode = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading value creates the lazy scope if it was never used. Cancelling it stops adapter
        // work launched on that scope.
        val value = scopeLazy.value
        if (value != null) {
            value.cancel(null)
        }
        adapter.destroyed = true
        // Leaving by the convert button sets backUpSent, so this post is sent only on other exits
        // such as back or the auth dialog callback.
        if (backUpSent == false) {
            FlowBus.mutex.of("convertImageBackUpdated").post(1)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.rootLayout.setPadding(0, DisplayInfoProvider.instance.statusBarHeight, 0, 0)
        binding.start.background =
            FileItemFactory.roundedBackground(requireContext().getColor(R.color.convertImageButtonBg), 0, 0, DimenUtils.dp(8f))

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
        val recyclerView: RecyclerView? = binding.recyclerView
        if (recyclerView != null) {
            // Every selection toggle calls notifyDataSetChanged. With zero durations the grid
            // redraws without animating. The !! relies on the animator RecyclerView installs by
            // default.
            recyclerView.itemAnimator!!.changeDuration = 0L
            recyclerView.itemAnimator!!.addDuration = 0L
            recyclerView.itemAnimator!!.moveDuration = 0L
            recyclerView.itemAnimator!!.removeDuration = 0L
            // This turns off the cross-fade on changed items, which would otherwise flash on each
            // toggle.
            if (recyclerView.itemAnimator is DefaultItemAnimator) {
                (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            }
        }

        // Runs before any list is submitted. With an empty selection the button starts at half
        // alpha.
        updateSelectAllState()

        val pack = args
        // A missing source or id, or a source with zero files, shows the auth dialog instead of
        // the grid.
        if (pack != null && argId != null) {
            val fileCount = pack.countPages()
            if (fileCount == 0) {
                showAuthDialog()
            } else {
                adapter.pdfHolder = pack
                adapter.imageSource = app.convert.ConvertImageSource()
                adapter.scope = scopeLazy.value
                val list = ArrayList<ThumbnailState>()
                // There is one item per index. For example, a count of 3 gives items 0, 1 and 2,
                // with 1-based selection values 1 to 3.
                for (i in 0 until fileCount) {
                    list.add(ThumbnailState(i))
                }
                adapter.submitList(list, null)
            }
        } else {
            showAuthDialog()
        }

        binding.back.setOnClickListener(ThrottledClickListener(Ref.LongRef(), binding.back, this, 0))
        binding.allSelect.setOnClickListener(ThrottledClickListener(Ref.LongRef(), binding.allSelect, this, 1))
        // The chosen pages' indexes are posted (convertImageSelectUpdated) and the screen closes.
        binding.start.setOnClickListener(ThrottledClickListener(Ref.LongRef(), binding.start, this, 2))

        // A tap toggles the page's selection (ViewActionHandler 0).
        adapter.clickListener = ViewActionHandler(this, 0)
    }

    fun showAuthDialog() {
        // Any dialog still showing is dismissed before the reference is replaced, so two never
        // stack.
        if (authDialog != null && authDialog!!.isShowing) {
            authDialog!!.dismiss()
        }
        val config = DialogParams().also {
            it.binding = ConvertFolderAuthDialogBinding.inflate(LayoutInflater.from(requireContext()))
            it.listener = DialogBinder(this, 1)
        }

        // Its return button closes this screen (ThrottledClickListener 3).
        authDialog = BindingDialog(requireContext(), config)

        authDialog!!.window?.setDimAmount(0.7f)
        authDialog!!.show()
    }

    /**
     * With an empty selection the button is at half alpha and the label is "select all". When the
     * selection size equals the item count, the label switches to cancel and allSelected is true.
     * A partial selection keeps "select all".
     */
    fun updateSelectAllState() {
        if (adapter.selectedItems.size == 0) {
            binding.start.alpha = 0.5f
            binding.allSelect.text = m_2.s(R.string.select_all)
            allSelected = false
        } else {
            binding.start.alpha = 1.0f
            if (adapter.selectedItems.size == adapter.currentList.size) {
                binding.allSelect.text = m_2.s(R.string.select_all_cancel)
                allSelected = true
            } else {
                binding.allSelect.text = m_2.s(R.string.select_all)
                allSelected = false
            }
        }
    }

}
