/*
 * Shows every selected tag as a selected chip, and tapping a chip removes that tag from the state.
 */
package app.tag

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun DocTagsContent(state: DocTagsState) {
    state.selectedTags.toList().forEach {tagItem ->
        Tag(tagItem.value, Modifier.Companion.clickable { state.removeTag(tagItem.value)}, selected = true)
    }
}
