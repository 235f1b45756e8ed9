/*
 * Draws the page-selection screen of a document from the shared DocActionState. It shows a
 * transparent title bar with the selected-page count, then the page list, then a bottom row with
 * export and delete buttons. Each part gets a layoutId (actionBar, content, bottomActions) so that
 * an enclosing constraint layout can place it. The close icon closes the fragment held in the
 * state's fragmentRef and does nothing while that is null.
 */
package app.ui.doc2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId

import com.norvetor.scanner.R

import app.compose2.ActionBarContent

class DocActionScreenContent(
    private val viewModel: DocActionState
) {

    @Composable
    operator fun invoke() {
        // The title is the size of the selected-page set formatted into the selectedItemCount
        // string resource.
        val text: String = stringResource(R.string.selectedItemCount, viewModel.selectedPages.size)
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = text,
            titleAlignment = Alignment.CenterHorizontally,
            backIconRes = R.drawable.ic_close,
            backgroundColor = Color.Transparent,
            backActions = { viewModel.fragmentRef.value?.close() },
            trailing = { SelectAllActionContent(viewModel)(this) }
        )
        // toList hands the page list a new list of the current pages, while the selected set and
        // the current select-mode int are passed as read.
        val list = viewModel.selectedPageList.toList()
        val set = viewModel.selectedPages
        val current: Int = viewModel.selectMode.value.value
        DocPageList(
            list,
            set,
            Modifier.layoutId("content"),
            current,
            DocSwapReference(viewModel, 0),
            DocSwapReference(viewModel, 1)
        )
        Row(
            modifier = Modifier
                .layoutId("bottomActions")
                .fillMaxWidth()
                .padding(bottom = 36.dp),
            horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally)
        ) {
            val selectedPages = viewModel.selectedPages
            // Both buttons follow the same rule: they are enabled only while at least one page is
            // selected, so an empty selection disables export and delete together.
            val canExport: Boolean = !selectedPages.isEmpty()
            // remember keyed on viewModel keeps one handler across recompositions and builds a new
            // one only when the state object changes. The second argument is 0 for export and 1
            // for delete.
            val onExport = remember(viewModel) { ActionBarMenuUpdater(viewModel, 0) }
            IconButton(
                R.drawable.ic_export3,
                enabled = canExport,
                onClick = onExport
            )
            val canDelete: Boolean = !selectedPages.isEmpty()
            val onDelete = remember(viewModel) { ActionBarMenuUpdater(viewModel, 1) }
            IconButton(
                R.drawable.ic_delete2,
                enabled = canDelete,
                onClick = onDelete
            )
        }
    }
}
