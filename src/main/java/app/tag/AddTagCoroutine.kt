package app.tag

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.widget.dialog.showSingleEditDialogDefaults
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

internal class AddTagCoroutine(private val activity: ComponentActivity, private val state: TagsScreenState) {

    suspend fun addTag() {
        val showSingleEditDialogDefaults = this.activity.showSingleEditDialogDefaults(this.activity.getString(R.string.new_tag), null, this.activity.getString(R.string.new_tag_hint), this.activity.getString(R.string.new_tag_hint), 0, 0, false, this.activity.getString(
            R.string.new_))
        val first = showSingleEditDialogDefaults.first
        val text = (showSingleEditDialogDefaults.second).text
        // Empty or whitespace-only input only closes the dialog and inserts nothing.
        val name = text?.toString()?.trim()
        if (name == null || name.isEmpty()) {
            first.dismiss()
            return
        }
        val savedsm = state.viewModel
        // With no view model the dialog still closes, but no tag is saved.
        if (savedsm !== null) {
            // The insert runs in the view model's scope, so the dismissal below does not wait for
            // it.
            savedsm.viewModelScope.launch {
                savedsm.insertTag(name)
            }
        }
        first.dismiss()
    }
}
