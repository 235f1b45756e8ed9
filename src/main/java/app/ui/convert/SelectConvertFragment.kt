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

import common.ConvertConfig

import config.StyleConfig

import ext.click
import ext.viewBinding

import kotlin.jvm.internal.m_2

import kotlinx.coroutines.launch

import model.ConvertItem

import res.toColor

import style.StyleWrapper

import app.ui.helper.ToastHelper

import util.ScreenUtils

class SelectConvertFragment : BaseFragment(R.layout.select_convert_fragment) {

    companion object {
        /**
         * These fields are filled before the fragment is created. onCreate copies and clears
         * pendingFiles, but pendingIndex is left as it is.
         */
        val pendingFiles = ArrayList<Any>()
        var pendingIndex = -1

        fun handleShareResult(fragment: SelectConvertFragment, path: String?, dKey: String?) {
            // Only a non-null path that starts with ConvertConfig.fileName (case-sensitive) is
            // accepted. Anything else shows a retry toast offset by 130 dp.
            if (path != null && path.startsWith(
                    ConvertConfig.fileName,
                    false
                )
            ) {
                // Running in lifecycleScope means the result is not set and the activity not
                // finished once the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    SingleSelectResult.setResult(path, dKey)
                    fragment.activity?.finish()
                }
            } else {
                val stringArray = m_2.s(R.string.cvt_share_retry)
                ToastHelper.setStyle(StyleWrapper(ToastHelper.defaultStyle, StyleConfig(false, 2)))
                ToastHelper.setYOffset(
                    TypedValueCompat.dpToPx(
                        130f,
                        ScreenUtils.displayMetrics()
                    ).toInt()
                )
                ToastHelper.show(stringArray)
            }
        }
    }

    private val binding: SelectConvertFragmentBinding by viewBinding(SelectConvertFragmentBinding::bind)

    private val adapter = SelectConvertAdapter()
    private val selectedItems = ArrayList<Any>()
    private var bottomSheet: MyBSDialog? = null
    private val viewModel: ConvertViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedItems.addAll(pendingFiles)
        pendingFiles.clear()
        position = pendingIndex
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setPadding(
            0, ScreenUtils.statusBarHeight(),
            0,
            0
        )
        setFooterAlpha(0.5F)
        setActionAlpha(0.5F)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The pre-selection applies only to an index inside the list. -1 or an out-of-range value
        // selects nothing.
        if (this@SelectConvertFragment.position != -1 && this@SelectConvertFragment.position < selectedItems.size) {
            adapter.selectedItems.add(selectedItems[this@SelectConvertFragment.position])
        }
        adapter.submitList(selectedItems, null)
        updateCountText()
        updateButtons()
        updateSelectAllTint()
        binding.back.click {
            activity?.onBackPressed()
        }
        binding.selectAll.click {
            // Clearing before addAll keeps duplicates out of the selection. If every item is
            // already selected, the click deselects all instead.
            if (adapter.selectedItems.size == selectedItems.size) {
                adapter.selectedItems.clear()
            } else {
                adapter.selectedItems.clear()
                adapter.selectedItems.addAll(selectedItems)
            }
            adapter.notifyDataSetChanged()
            updateCountText()
            updateButtons()
            updateSelectAllTint()
        }
        binding.actionButton.click {
            // The selection is removed from the list, then cleared. A new copy of the list is
            // submitted to the adapter.
            selectedItems.removeAll(adapter.selectedItems.toSet())
            adapter.selectedItems.clear()
            adapter.submitList(ArrayList(selectedItems), null)
            updateCountText()
            updateButtons()
            updateSelectAllTint()
        }
        binding.openButton.click {
            MyBSDialog.show(this).apply {
                this@SelectConvertFragment.bottomSheet = this
                onDismiss = {
                    this@SelectConvertFragment.bottomSheet = null
                }
            }
        }
        // The index comes from selectedItems, which holds the same rows in the same order as the
        // submitted list.
        adapter.clickListener = { _, any ->
            val item = any as ConvertItem
            val selected = !adapter.selectedItems.contains(item)
            if (selected) {
                adapter.selectedItems.add(item)
            } else {
                adapter.selectedItems.remove(item)
            }
            adapter.notifyItemChanged(selectedItems.indexOf(item))
            updateCountText()
            updateButtons()
            updateSelectAllTint()
        }
    }

    fun setActionAlpha(alpha: Float) {
        binding.actionIcon.alpha = alpha
        binding.actionText.alpha = alpha
    }

    fun setFooterAlpha(alpha: Float) {
        binding.openIcon.alpha = alpha
        binding.openText.alpha = alpha
    }

    /**
     * -1 means no item is pre-selected.
     */
    private var position = -1
    /**
     * The action is enabled whenever something is selected. Open is enabled only for exactly one
     * item that is either type 1 with status 600, or not type 1 and not a directory.
     */
    fun updateButtons() {
        if (adapter.selectedItems.isEmpty()) {
            setFooterAlpha(0.5f)
            setActionAlpha(0.5f)
        } else {
            setActionAlpha(1f)
            if (adapter.selectedItems.size == 1) {
                val item = adapter.selectedItems[0] as ConvertItem
                when {
                    item.type == 1 -> {
                        if (item.file.status != 600) {
                            setFooterAlpha(0.5F)
                        } else {
                            setFooterAlpha(1F)
                        }
                    }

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

    /**
     * The empty case is checked first. Otherwise an empty list would match an empty selection (0
     * == 0) and get the tint.
     */
    fun updateSelectAllTint() {
        when {
            selectedItems.isEmpty() -> {
                binding.selectAll.colorFilter = null
            }

            selectedItems.size == adapter.selectedItems.size -> {
                binding.selectAll.setColorFilter(R.color.primary.toColor())
            }

            else -> {
                binding.selectAll.colorFilter = null
            }
        }
    }

    fun updateCountText() {
        binding.countText.text = m_2.s(R.string.cvt_select, adapter.selectedItems.size)
    }
}
