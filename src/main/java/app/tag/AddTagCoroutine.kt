/*
 * Asks for a tag name in a single-field dialog and, when the trimmed name is not empty, inserts it
 * on the view model's scope. The dialog is dismissed right after launching, without waiting for
 * the insert.
 */
package app.tag

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.export.showSingleEditDialog
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

internal class AddTagCoroutine(private val activity: ComponentActivity, private val state: TagsScreenState) {

    suspend fun addTag() {
        val (first, editText) = showSingleEditDialog(this.activity, this.activity.getString(R.string.new_tag), hint = this.activity.getString(R.string.new_tag_hint), positiveText = this.activity.getString(R.string.new_))
        val text = editText.text
        val name = text?.toString()?.trim()
        // A null or all-whitespace entry only closes the dialog.
        if (name == null || name.isEmpty()) {
            first.dismiss()
            return
        }
        val savedsm = state.viewModel
        if (savedsm !== null) {
            savedsm.viewModelScope.launch {
                savedsm.insertTag(name)
            }
        }
        first.dismiss()
    }
}
