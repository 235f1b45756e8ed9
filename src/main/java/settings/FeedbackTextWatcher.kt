package settings

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.ui.setting.FeedbackFragment

/**
 * Watches the feedback text: the submit button is enabled only while [editText] holds more than
 * blanks.
 */
class FeedbackTextWatcher(
    private val editText: EditText,
    private val fragment: FeedbackFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.binding.textSubmit.isEnabled = !editText.text.isNullOrBlank()
    }
}
