package app.export

import android.app.Dialog
import android.widget.EditText
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.core.util.TypedValueCompat
import androidx.core.view.isVisible

import app.scan.databinding.DialogSingleEditBinding

import com.norvetor.scanner.R

import java.util.WeakHashMap

import app.util.CoroutineUtils
import app.dialog.DialogBuilder
import app.ui.mine2.ActionClickListener
import app.system.Log2
import app.system.DisplayInfoProvider

/**
 * Weak keys let a destroyed activity be collected along with its entry. Each activity tracks at
 * most one dialog.
 */
val activityDialogs = WeakHashMap<ComponentActivity, Dialog>()

fun dismissDialog(activity: ComponentActivity) {
    // The entry is removed even when the dialog is no longer showing, so a stale dialog is never
    // dismissed twice.
    activityDialogs.remove(activity)?.let { dialog ->
        if (dialog.isShowing) {
            // A failing dismiss is only logged, so the caller always goes on.
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
            }
        }
    }
}

suspend fun showSingleEditDialog(
    activity: ComponentActivity,
    title: String,
    subtitle: CharSequence? = null,
    text: CharSequence? = null,
    hint: CharSequence? = null,
    cancelable: Boolean = true,
    limitLen: Int = Int.MAX_VALUE,
    maxLines: Int = 1,
    showLimit: Boolean = false,
    positiveText: CharSequence? = l1.m_2.s(R.string.ok)
): Pair<Dialog, EditText> {
    val binding = DialogSingleEditBinding.inflate(LayoutInflater.from(activity))
    binding.textTitle.text = title
    val subtitleTextView = binding.textSubtitle
    subtitleTextView.text = subtitle
    subtitleTextView.isVisible = !subtitle.isNullOrEmpty()
    // Only 1 to Int.MAX_VALUE - 1 counts as a limit. Zero, negatives and the default Int.MAX_VALUE
    // leave input unfiltered.
    val limitLenSet = limitLen in 1..<Int.MAX_VALUE
    if (limitLenSet) {
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(limitLen))
    }
    binding.editText.addTextChangedListener(CharLimitWatcher(binding, limitLenSet, showLimit, limitLen))
    if (maxLines > 0) {
        binding.editText.apply {
            this.maxLines = maxLines
            isSingleLine = maxLines == 1

            if (maxLines > 1) {
                // Multi-line input grows with its content up to 66dp, for example 132px at density
                // 2.0.
                maxHeight = TypedValueCompat.dpToPx(66f, DisplayInfoProvider.displayMetrics()).toInt()
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
    // The watcher is attached first, so it also sees this initial text.
    binding.editText.setText(text)
    // Puts the cursor after the initial text. With null text it goes to 0.
    binding.editText.setSelection(text?.length ?: 0)
    binding.editText.hint = hint
    binding.imageDelete.setOnClickListener(ActionClickListener(binding.imageDelete, binding))
    val dialog = DialogBuilder(activity).apply {
        dialog.customView = binding.root
    }
    return CoroutineUtils.firstValue(
        CoroutineUtils.createFlow(
            DialogHoldCoroutine(activity, dialog, positiveText, binding, cancelable)
        )
    )
}
