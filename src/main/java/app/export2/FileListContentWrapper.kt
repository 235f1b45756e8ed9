/*
 * Composable that passes its adapter, modifier, paddings and content lambda unchanged to FileList,
 * adding nothing of its own.
 */
package app.export2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.file.FileListAdapter

@Composable
fun FileListContentWrapper(
    adapter: FileListAdapter,
    modifier: Modifier,
    listPadding: Int,
    headerPadding: Int,
    content: () -> Unit
) {
    FileList(adapter, modifier, listPadding, headerPadding, content)
}
