/*
 * Shows a list of convert items in which the user checks rows, then deletes or exports them. Items
 * arrive through the companion's pendingFiles and pendingIndex, which must be filled before the
 * fragment is created. onCreate takes them, and onViewCreated fills the adapter and preselects the
 * row at pendingIndex. Checked state lives in the adapter's selectedItems, while this fragment's
 * selectedItems holds every row shown. After a change, the count text, button alpha and select-all
 * tint are recomputed from these two lists. handleShareResult either opens a shared path or shows
 * a retry message.
 */
package app.ui.convert

import android.os.Bundle
import android.view.View

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.scan.databinding.SelectConvertFragmentBinding
import app.ui.BaseFragment

import com.norvetor.convert.utils.MyBSDialog
import com.norvetor.scanner.R

import app.compose.widget.VisibilityOrToastLambda
import app.files.UploadConfig
import app.system.DisplayInfoProvider
import app.ui.callbacks.ConvertFileOpener
import app.ui.callbacks.SelectConvertClickListener
import app.ui.callbacks.ViewActionHandler
import app.ui.common.DelegatingPopupConfig
import app.util3.viewBinding

import kotlin.jvm.internal.Ref
import l1.m_2

import kotlinx.coroutines.launch

import model.ConvertItem

import app.ui.helper.ToastHelper

class SelectConvertFragment : BaseFragment(R.layout.select_convert_fragment) {

    companion object {
        /**
         * Hand-off from the screen that opens this one; onCreate copies the list and clears it,
         * but leaves pendingIndex unchanged.
         */
        val pendingFiles = ArrayList<ConvertItem>()
        var pendingIndex = -1

        fun handleShareResult(fragment: SelectConvertFragment, path: String?, dKey: String?) {
            // Only a non-null path that starts with UploadConfig.fileName, compared
            // case-sensitively, is opened. The opener runs in the fragment's lifecycle scope, so
            // it stops with the fragment, and a null dKey becomes an empty string.
            if (path != null && path.startsWith(
                    UploadConfig.fileName,
                    false
                )
            ) {
                fragment.lifecycleScope.launch(block = ConvertFileOpener(fragment, path, dKey ?: ""))
            } else {
                val stringArray = m_2.s(R.string.cvt_share_retry)
                // Any other path, null included, shows the retry text as a toast with a y offset
                // of 130 dp, converted to pixels using the display metrics.
                ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
                ToastHelper.setYOffset(
                    TypedValueCompat.dpToPx(
                        130f,
                        DisplayInfoProvider.displayMetrics()
                    ).toInt()
                )
                ToastHelper.show(stringArray)
            }
        }
    }

    val binding: SelectConvertFragmentBinding by viewBinding(SelectConvertFragmentBinding::bind)

    val adapter = SelectConvertAdapter()
    val selectedItems = ArrayList<ConvertItem>()
    var bottomSheet: MyBSDialog? = null
    private val viewModel: ConvertViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment keeps its own copy of the rows, so later changes to pendingFiles do not
        // affect this screen.
        selectedItems.addAll(pendingFiles)
        pendingFiles.clear()
        position = pendingIndex
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootLayout.setPadding(
            0, DisplayInfoProvider.instance.statusBarHeight,
            0,
            0
        )
        // Both buttons start dimmed; updateButtons below sets their real state once the list is
        // filled.
        setFooterAlpha(0.5F)
        setActionAlpha(0.5F)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Preselects a row only when the index is in range. With five rows, index 2 checks the
        // third row, while -1 or 5 checks none.
        if (this@SelectConvertFragment.position != -1 && this@SelectConvertFragment.position < selectedItems.size) {
            adapter.selectedItems.add(selectedItems[this@SelectConvertFragment.position])
        }
        adapter.submitList(selectedItems, null)
        updateCountText()
        updateButtons()
        updateSelectAllTint()
        // Each click listener gets its own time holder and a code from 0 to 3, for back, select
        // all, delete and export.
        binding.back.setOnClickListener(SelectConvertClickListener(Ref.LongRef(), binding.back, this, 0))
        binding.allSelect.setOnClickListener(SelectConvertClickListener(Ref.LongRef(), binding.allSelect, this, 1))
        binding.deleteGroup.setOnClickListener(SelectConvertClickListener(Ref.LongRef(), binding.deleteGroup, this, 2))
        binding.exportGroup.setOnClickListener(SelectConvertClickListener(Ref.LongRef(), binding.exportGroup, this, 3))
        // A tap toggles the row's selection (ViewActionHandler 3).
        adapter.clickListener = ViewActionHandler(this, 3)
    }

    /**
     * Sets the alpha of the delete icon and text.
     */
    fun setActionAlpha(alpha: Float) {
        binding.deleteIcon.alpha = alpha
        binding.deleteText.alpha = alpha
    }

    /**
     * Sets the alpha of the export icon and text.
     */
    fun setFooterAlpha(alpha: Float) {
        binding.exportIcon.alpha = alpha
        binding.exportText.alpha = alpha
    }

    /**
     * Row index taken from pendingIndex in onCreate; -1 means no row is preselected.
     */
    private var position = -1
    fun updateButtons() {
        // Delete is active for any selection; export is active only when exactly one exportable
        // item is checked.
        if (adapter.selectedItems.isEmpty()) {
            setFooterAlpha(0.5f)
            setActionAlpha(0.5f)
        } else {
            setActionAlpha(1f)
            if (adapter.selectedItems.size == 1) {
                val item = adapter.selectedItems[0]
                when {
                    item.type == 1 -> {
                        // A type-1 file enables export only with status 600. For example, two
                        // checked rows, or one checked folder, leave export at 0.5.
                        if (item.file.status != 600) {
                            setFooterAlpha(0.5F)
                        } else {
                            setFooterAlpha(1F)
                        }
                    }

                    // Rows of other types need non-null data here; a folder disables export, and
                    // any other entry enables it.
                    item.data!!.isDirectory -> {
                        setFooterAlpha(0.5f)
                    }

                    else -> {
                        setFooterAlpha(1f)
                    }
                }
            } else {
                setFooterAlpha(0.5F)
            }
        }
    }

    fun updateSelectAllTint() {
        when {
            selectedItems.isEmpty() -> {
                binding.allSelect.colorFilter = null
            }

            // Tinted only when the list is non-empty and every row is checked, judged by equal
            // counts. The check therefore relies on the adapter's list holding only distinct rows
            // from this list.
            selectedItems.size == adapter.selectedItems.size -> {
                binding.allSelect.setColorFilter(requireContext().getColor(R.color.primary))
            }

            else -> {
                binding.allSelect.colorFilter = null
            }
        }
    }

    fun updateCountText() {
        // The title shows the number of checked rows.
        binding.title.text = m_2.s(R.string.cvt_select, adapter.selectedItems.size)
    }
}
