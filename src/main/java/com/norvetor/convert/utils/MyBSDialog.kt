/*
 * A bottom-sheet dialog whose content and settings come from a ViewHolderState. The constructor
 * takes the view binding, the optional upload task's state and the data item. onCreate then
 * applies them once the dialog's views exist. The sheet's BottomSheetBehavior gets either a max
 * height or a posted state, depending on maxHeight, and then the state directly. When both a data
 * item and a binding are present, the binding is styled as ConvertPdfTipsDialogBinding and its two
 * buttons get click listeners.
 */
package com.norvetor.convert.utils

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.scan.databinding.ConvertPdfTipsDialogBinding
import app.ui.callbacks.CameraBinder
import app.ui.callbacks.SelectConvertClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norvetor.scanner.R
import app.files.FileItemFactory
import kotlin.jvm.internal.Ref
import app.files.ViewHolderState
import app.fileutil.DimenUtils

class MyBSDialog(activity: FragmentActivity, d: ViewHolderState) :
    BottomSheetDialog(activity, R.style.BottomSheetDialog), View.OnClickListener {
    /**
     * The sheet starts expanded. When an upload task is present, uploadTask.a replaces this state.
     */
    var state = BottomSheetBehavior.STATE_EXPANDED
    /**
     * -1f means no max height, and onCreate then only sets the state. 1000f is applied in a post.
     * Any other value is applied at once, after DimenUtils.dpToPx conversion.
     */
    var maxHeight = -1f
    val binding: ViewBinding?
    val fragmentHolder: CameraBinder?

    init {
        binding = d.viewBinding
        // viewBinding must be non-null, otherwise the !! throws a NullPointerException.
        setContentView(binding!!.root)
        val uploadTask = d.uploadTask

        val window: Window? = getWindow()
        if (uploadTask != null) {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            state = uploadTask.a
            maxHeight = -1f
        } else {
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        fragmentHolder = d.dataItem
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onCreate(savedInstanceState)
        var bottomSheetBehavior: BottomSheetBehavior<View>? = null
        try {
            // design_bottom_sheet is the Material sheet container. If it is missing, the !! throws
            // and the catch skips all behavior setup, but the styling below still runs.
            val sheet: View = findViewById<View>(R.id.design_bottom_sheet)!!
            bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            if (bottomSheetBehavior != null) {
                val maxHeight = this.maxHeight
                if (maxHeight != -1f) {
                    // Example: 1000f is converted and set inside a post, so it takes effect after
                    // layout, whereas 400f is set immediately.
                    if (maxHeight == 1000f) {
                        // applied once the content has been laid out
                        binding?.root?.post {
                            bottomSheetBehavior?.setMaxHeight(DimenUtils.dpToPx(maxHeight))
                        }
                    } else {
                        bottomSheetBehavior.setMaxHeight(DimenUtils.dpToPx(maxHeight))
                    }
                } else {
                    binding?.root?.post {
                        bottomSheetBehavior?.setState(state)
                    }
                }
                // This runs in every branch, so the state is applied now even when a deferred set
                // was also posted.
                bottomSheetBehavior.setState(state)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val holder = fragmentHolder
        // The cast throws a ClassCastException if the binding is of any other type.
        if (holder != null && binding != null) {
            val dialogBinding = binding as ConvertPdfTipsDialogBinding
            //set background color
            dialogBinding.contentLayout.setBackground(
                FileItemFactory.roundedBackgroundRadii(
                    Color.WHITE,
                    floatArrayOf(
                        DimenUtils.dp(24f),
                        DimenUtils.dp(24f),
                        0f,
                        0f
                    )
                )
            )
            // This fragment supplies the context for the button colours and is handed to both
            // click listeners.
            val fragment = holder.fragment

            // 取消按钮
            val cancelBtn: View = dialogBinding.cancelButton
            cancelBtn.setBackground(
                FileItemFactory.roundedBackground(
                    fragment.requireContext().getColor(R.color.backgroundGray),
                    0,
                    0,
                    DimenUtils.dp(8f)
                )
            )
            // 确定按钮
            val confirmBtn: TextView = dialogBinding.confirmButton
            confirmBtn.setBackground(
                FileItemFactory.roundedBackground(
                    fragment.requireContext().getColor(R.color.lightRed),
                    0,
                    0,
                    DimenUtils.dp(8f)
                )
            )

            // 设置文字
            dialogBinding.tipsText.setText(l1.m_2.s(R.string.cvt_delete_files))
            confirmBtn.setText(l1.m_2.s(R.string.delete))

            // 绑定事件
            cancelBtn.setOnClickListener(SelectConvertClickListener(Ref.LongRef(), cancelBtn, fragment, 4))
            // Each listener gets its own LongRef and a distinct int: 4 for cancel, 5 for confirm.
            confirmBtn.setOnClickListener(SelectConvertClickListener(Ref.LongRef(), confirmBtn, fragment, 5))
        }
    }

    override fun onClick(v: View) {
    }
}
