package app.ui.home2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.compose2.ListLambdas
import app.compose2.ToolItemId
import app.convert3.User
import app.tag.DispatchFunction
import app.data.dao.FileNode
import app.ui.file.FileListAdapter

/**
 * What the home screen shows: the hot tools, the recent files and the signed-in user.
 * [onItemClick] receives the ToolItemId of a tapped tool.
 */
class HomeUiState(val onItemClick: (Any?) -> Unit) {
    /** The current user, copied from the composition on every pass. */
    val user = mutableStateOf<User?>(null)

    /**
     * The hot-tool grid (two rows of four; document scan and OCR have their own cards above it):
     * the other camera modes, gallery import, two conversions and "more".
     */
    val items = listOf(
        ToolItemId(103), ToolItemId(104), ToolItemId(105), ToolItemId(106),
        ToolItemId(201), ToolItemId(302), ToolItemId(303), ToolItemId(1000),
    )

    /**
     * The recent files; the adapter shows the same list. A tapped row opens its document
     * (ListLambdas.ITEM_CLICK), a long-pressed one the select screen with it selected.
     */
    val files = mutableStateListOf<FileNode>()
    val adapter = FileListAdapter().apply {
        onItemClick = { _, _, _, item -> ListLambdas.ITEM_CLICK(item, null) }
        onItemLongClick = { view, x, y, item -> fileItemClickAction(view, item, x, y, 0) }
    }

    val searchAction: () -> Unit = { DispatchFunction.OpenSearchPage() }
    val vipAction: () -> Unit = { DispatchFunction.RuntimeLookup() }
}
