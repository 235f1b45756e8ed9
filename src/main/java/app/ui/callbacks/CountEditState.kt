package app.ui.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.viewbinding.ViewBinding
import app.fileutil.DimenUtils
import app.files.FileItemFactory
import app.scan.databinding.ConvertPdfPsdDialogBinding
import app.ui.BaseFragment
import com.norvetor.scanner.R

/**
 * Watches the input of the PDF password prompt (kind 0): once the text changes, the wrong-password
 * tip goes and the input gets back its primary-coloured border.
 */
class CountEditState(private val kind: Int, private val binding: ViewBinding, private val fragment: BaseFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 0) {
            val b = binding as ConvertPdfPsdDialogBinding
            b.errorTip.visibility = View.GONE
            b.input.background = FileItemFactory.roundedBackground(
                0, fragment.requireContext().getColor(R.color.primary), DimenUtils.dpToPx(1f), DimenUtils.dp(12f)
            )
        }
    }
}
