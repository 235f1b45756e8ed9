package app.ui.doc2

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.ActionBarContent
import app.compose2.image
import app.util3.clickableItem
import com.norvetor.scanner.R

/** The document screen's action bar: back, the document's name, page selection and the more sheet. */
internal class AnimatedDocScreenContent(
    private val state: DocActionHandler,
    private val backDispatcher: OnBackPressedDispatcherOwner?,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        ActionBarContent(
            title = state.titleState.value,
            backActions = { state.findFragment()?.detachFromHost() ?: backDispatcher?.onBackPressedDispatcher?.onBackPressed() },
            // Pick pages (select, reorder, export, delete) and the more sheet.
            trailing = {
                image(
                    resId = R.drawable.ic_file_select,
                    modifier = Modifier.size(40.dp).clickableItem(onClick = remember(state) { ActionBarMenuUpdater(state, 2) }).padding(8.dp),
                    contentDescription = stringResource(R.string.select),
                )
                image(
                    resId = R.drawable.ic_more,
                    modifier = Modifier.size(40.dp).clickableItem(onClick = remember(state) { ActionBarMenuUpdater(state, 3) }).padding(8.dp),
                    contentDescription = stringResource(R.string.more),
                )
            },
        )
    }
}
