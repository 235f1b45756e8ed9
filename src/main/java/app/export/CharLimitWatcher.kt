/*
 * Handles each edit in a single-line edit dialog. The delete icon is shown only while the field
 * has text. When both flags are set and the text is exactly maxLen characters long, a styled toast
 * is shown. Only afterTextChanged does any work, and it reads the length from binding.editText,
 * not from the Editable passed in.
 */
package app.export

class CharLimitWatcher(
    private val binding: app.scan.databinding.DialogSingleEditBinding,
    private val showLimitToast: Boolean,
    private val enableCheck: Boolean,
    private val maxLen: Int
) : android.text.TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: android.text.Editable?) {
        val length = binding.editText.text.length
        binding.imageDelete.visibility = if (length > 0) android.view.View.VISIBLE else android.view.View.GONE
        
        if (showLimitToast && enableCheck) {
            // Equality, not >=, so the toast fires each time an edit leaves exactly maxLen
            // characters; with maxLen 20, typing the 20th character shows it, while a paste that
            // jumps from 10 to 25 shows nothing.
            if (length == maxLen) {
                val str = l1.m_2.s(com.norvetor.scanner.R.string.alert_input_content_length_limit, maxLen)
                // The style and the Y offset are set on ToastHelper before show is called.
                app.ui.helper.ToastHelper.setStyle(
                    app.ui.common.DelegatingPopupConfig(
                        app.ui.helper.ToastHelper.currentStyle,
                        app.compose.widget.VisibilityOrToastLambda(false, 2)
                    )
                )
                
                app.ui.helper.ToastHelper.setYOffset(
                    app.system.DisplayInfoProvider.getDisplayMetrics().let {
                        // 130 dp scaled by the current display density, e.g. 390 px at density
                        // 3.0, so the toast lands at the same physical height on every screen.
                        androidx.core.util.TypedValueCompat.dpToPx(130f, it).toInt()
                    }
                )
                app.ui.helper.ToastHelper.show(str)
            }
        }
    }
}
