package app.ui.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scan.databinding.ConvertFolderAuthDialogBinding
import app.scan.databinding.ConvertSelectImgFragmentBinding
import app.ui.BaseFragment
import appx.base.FlowBus
import com.norvetor.scanner.R
import common.AuthDialog
import common.AuthDialogConfig
import common.Drawables
import common.ImageSource
import device.Screen
import extensions.viewBinding
import kotlin.jvm.internal.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import layout.ToastView
import model.ImageItem
import style.ToastStyle
import task.SelectionTracker
import app.ui.helper.ToastHelper
import util.Dimens

@StabilityInferred(parameters = 0)
class ConvertSelectImageFragment : BaseFragment(R.layout.convert_select_img_fragment) {
    /**
     * Arguments are handed over here before navigating. onCreate moves them into instance fields
     * and clears them, so a later instance never reuses stale values.
     */
    companion object Keys {
        var pendingArgs: ImageSource? = null
        var pendingId: Int? = null
        var pendingMode: Int? = null
    }

    val binding by viewBinding(ConvertSelectImgFragmentBinding::bind)
    private val viewModel by viewModels<ConvertViewModel>()
    var args: ImageSource? = null
    var argId: Int? = null
    var argMode: Int? = null
    var backUpSent = false

    val adapter = ConvertSelectImageAdapter()
    val scopeLazy = lazy<CoroutineScope?> { CoroutineScope(Dispatchers.IO) }
    val selectionTracker = SelectionTracker()

    var allSelected = false
    var authDialog: AuthDialog? = null

    fun showToast(message: String) {
        ToastHelper.setStyle(ToastStyle(ToastHelper.defaultStyle, ToastView(false, 2)))
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, Screen.info.displayMetrics()).toInt())
        ToastHelper.show(message)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each pending value is read and then nulled, so it is used by one instance only.
        args = pendingArgs
        pendingArgs = null
        argId = pendingId
        pendingId = null
        argMode = pendingMode
        pendingMode = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading value creates the lazy scope if it was never used. Cancelling it stops adapter
        // work launched on that scope.
        val value = scopeLazy.value
        if (value != null) {
            value.cancel(null)
        }
        adapter.released = true
        // Leaving by the convert button sets backUpSent, so this post is sent only on other exits
        // such as back or the auth dialog callback.
        if (backUpSent == false) {
            FlowBus.mutex.of("convertImageBackUpdated").post(1)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.topBar.setPadding(0, Screen.info.statusBarHeight(), 0, 0)
        binding.convertButton.background =
            Drawables.roundRect(requireContext().getColor(R.color.convertImageButtonBg), 0, 0, Dimens.dpToPx(8f))

        binding.imageList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.imageList.adapter = adapter
        val recyclerView: RecyclerView? = binding.imageList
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
            val fileCount = pack.count
            if (fileCount == 0) {
                showAuthDialog()
            } else {
                adapter.source = pack
                adapter.selection = selectionTracker
                adapter.scope = scopeLazy.value
                val list = ArrayList<ImageItem>()
                // There is one item per index. For example, a count of 3 gives items 0, 1 and 2,
                // with 1-based selection values 1 to 3.
                for (i in 0 until fileCount) {
                    list.add(ImageItem(i))
                }
                adapter.submitList(list, null)
            }
        } else {
            showAuthDialog()
        }

        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.selectAll.setOnClickListener {
            // selected positions are stored 1-based
            adapter.selected.clear()
            // When everything is already selected, the clear above is the whole action, so the
            // button acts as a toggle.
            if (!allSelected) {
                for (i in 0 until adapter.items.size) {
                    adapter.selected.add(i + 1)
                }
            }
            adapter.notifyDataSetChanged()
            updateSelectAllState()
        }
        binding.convertButton.setOnClickListener {
            // An empty selection does nothing here; the button is drawn at half alpha in that
            // state.
            if (adapter.selected.size == 0) {
                return@setOnClickListener
            }
            // Sorting leaves the chosen positions in ascending order. backUpSent stops
            // onDestroyView from posting the back update.
            adapter.selected.sort()
            backUpSent = true
            findNavController().popBackStack()
        }

        // A tap toggles position+1 in the selection. Tapping item 0 adds 1, and tapping it again
        // removes 1, so no value appears twice. The range check drops positions outside the list.
        adapter.onItemClick = { _, position ->
            if (position in 0 until adapter.items.size) {
                val index = adapter.selected.indexOf(position + 1)
                if (index == -1) {
                    adapter.selected.add(position + 1)
                } else {
                    adapter.selected.removeAt(index)
                }
                adapter.notifyDataSetChanged()
                updateSelectAllState()
            }
        }
    }

    fun showAuthDialog() {
        // Any dialog still showing is dismissed before the reference is replaced, so two never
        // stack.
        if (authDialog != null && authDialog!!.isShowing) {
            authDialog!!.dismiss()
        }
        val config = AuthDialogConfig().also {
            it.binding = ConvertFolderAuthDialogBinding.inflate(LayoutInflater.from(requireContext()))
            it.callback = {
                findNavController().popBackStack()
            }
        }

        // Confirming through the callback pops this screen.
        authDialog = AuthDialog(requireContext(), config)

        authDialog!!.window?.setDimAmount(0.7f)
        authDialog!!.show()
    }

    /**
     * With an empty selection the button is at half alpha and the label is "select all". When the
     * selection size equals the item count, the label switches to cancel and allSelected is true.
     * A partial selection keeps "select all".
     */
    fun updateSelectAllState() {
        if (adapter.selected.size == 0) {
            binding.convertButton.alpha = 0.5f
            binding.selectAll.text = m_2.s(R.string.select_all)
            allSelected = false
        } else {
            binding.convertButton.alpha = 1.0f
            if (adapter.selected.size == adapter.items.size) {
                binding.selectAll.text = m_2.s(R.string.select_all_cancel)
                allSelected = true
            } else {
                binding.selectAll.text = m_2.s(R.string.select_all)
                allSelected = false
            }
        }
    }

}
