/*
 * Draws one of three screens inside a ConstraintLayout, chosen by typeId. Each branch first has
 * the measurer create its design elements, then casts content to the type that branch expects.
 * Children carry layoutId tags ("actionBar", "topBar", "content", "empty") that the constraint set
 * places. Type 1 builds the tags screen from a TagsScreenState; any other non-zero type builds the
 * file list from a FileListUiState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.Measurer

import com.norvetor.scanner.R

import app.export2.FileList
import app.export2.FileListUiState
import app.export2.OnMenuClickReference
import app.export2.TitleMenu
import app.export2.TagsPane
import app.tag.NewTagActionBar
import app.tag.DispatchFunction.Companion.OpenSearch
import app.tag.DispatchFunction.Companion.OpenTags
import app.tag.SortItemsReference
import app.tag.Tags
import app.tag.TagsScreenState

internal class ConstraintLayoutContent(
    private val measurer: Measurer,
    private val content: Any,
    private val typeId: Int
) {
    /**
     * A ComposableLambda always gets type 0, which matches the cast in the first branch.
     */
    constructor(measurer: Measurer, content: ComposableLambda) : this(measurer, content, 0)

    @Composable
    operator fun invoke() {
        // content must match typeId; a mismatched pair fails with ClassCastException at the cast.
        when (typeId) {
            0 -> {
                measurer.createDesignElements()
                (content as @Composable () -> Unit)()
            }
            1 -> {
                measurer.createDesignElements()
                val title = stringResource(R.string.tags)
                val state = content as TagsScreenState
                // Built anew on each recomposition from the same state; the action bar's trailing
                // slot calls it.
                val newTag = NewTagActionBar(state)
                ActionBarContent(
                    modifier = Modifier.layoutId("actionBar"),
                    title = title,
                    titleAlignment = Alignment.CenterHorizontally,
                    trailing = { with(newTag) { invoke() } },
                )
                // Sorting goes through SortItemsReference, which keeps the state as its target.
                Tags(
                    adapter = state.adapter,
                    modifier = Modifier.layoutId("content"),
                    onSort = SortItemsReference(state)
                )
            }
            else -> {
                measurer.createDesignElements()
                val ui = content as FileListUiState
                val isSelectMode = ui.isSelectMode()
                val openSearch = OpenSearch
                val layoutMode = ui.displayMode
                // In select mode the top bar is a column of search bar, title menu and tags pane;
                // otherwise it is a single action bar with back, search and menu.
                if (isSelectMode) {
                    Column(
                        modifier = Modifier.layoutId("topBar"),
                        verticalArrangement = Arrangement.Top
                    ) {
                        SearchBar(
                            backgroundColor = Color(0xFFF1F1F1),
                            onClick = openSearch
                        )
                        // layoutMode is unwrapped twice; the inner value is what both TitleMenu
                        // and FileList receive.
                        TitleMenu(
                            count = ui.selectedCount.value,
                            viewMode = layoutMode.value.value,
                            onMenu = OnMenuClickReference(ui)
                        )
                        val itemsState = ui.items
                        val items = itemsState.toList()
                        // The tags pane is left out when the item list is empty, so the column
                        // then holds only the search bar and title menu.
                        if (items.isNotEmpty()) {
                            TagsPane(
                                tags = items,
                                selected = ui.getCurrentFolderId(),
                                onSelect = { ui.onItemClick(it) },
                                onMore = OpenTags
                            )
                        }
                    }
                } else {
                    ActionBarWithMenu(
                        modifier = Modifier.layoutId("topBar"),
                        title = ui.query.value,
                        showBack = true,
                        showSearch = true,
                        showMenu = true,
                        backActions = BackPressHandler(null, LocalOnBackPressedDispatcherOwner.current),
                        onSearchClick = openSearch,
                        onMoreClick = { ui.onMenu() }
                    )
                }
                val listItems = ui.entries.toList()
                // An empty entry list shows the "empty" message instead of the list; FileList is
                // drawn only when there is at least one entry.
                if (listItems.isEmpty()) {
                    NoFilesMessage(modifier = Modifier.layoutId("empty"))
                } else {
                    FileList(
                        adapter = ui.getAdapterItem(),
                        modifier = Modifier.layoutId("content"),
                        scrollPosition = ui.lastPosition.value,
                        displayMode = layoutMode.value.value,
                        onEmpty = OpenSearchPage(ui)
                    )
                }
            }
        }
    }
}
