package app.tag

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.export.showSingleEditDialogDefaults
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

suspend fun AddTagDialogCoroutine(activity: ComponentActivity, state: DocTagsState) {
    val pair = showSingleEditDialogDefaults(
        activity,
        kotlin.jvm.internal.m_2.s(R.string.new_tag),
        null,
        kotlin.jvm.internal.m_2.s(R.string.new_tag_hint),
        kotlin.jvm.internal.m_2.s(R.string.new_tag_hint),
        0, 0, false,
        kotlin.jvm.internal.m_2.s(R.string.new_)
    )

    val dialog = pair.first
    val editText = pair.second
    val text = editText.text?.toString()?.trim()

    // Blank or whitespace-only input is dropped after trimming, so no empty tag is stored.
    if (text.isNullOrEmpty()) {
        dialog.dismiss()
        return
    }

    // Runs in the view model's scope so the insert outlives the dialog; with no view model nothing
    // is saved.
    state.viewModel?.let { vm ->
        vm.viewModelScope.launch { SearchTagsCoroutine(vm, text) }
    }

    dialog.dismiss()
}
