/*
 * Builds the tag management screen: an action bar with a new-tag action above a tag list drawn by
 * a classic view through an adapter. On each composition, TagsScreen writes the current activity
 * and a composition-bound coroutine scope into the state, then places the bar and the list with a
 * constraint set.
 */
package app.tag

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.compose2.AppCompositionLocals
import app.compose2.ToolColors
import app.util3.screenModifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.Dimension
import app.compose2.ActionBarContent
import app.data.dao.Tag
import com.norvetor.scanner.R
import app.ui.doc.tag.TagsAdapter

@Composable
fun Tags(adapter: TagsAdapter, modifier: Modifier = Modifier, onSort: ((List<Tag>) -> Unit)? = null) {
    Box(modifier = modifier) {
        // The factory builds the list view once, and fillMaxSize with clipToBounds keeps it inside
        // the box sized by the caller's modifier.
        AndroidView(factory = TagsListViewFactory(adapter, onSort), modifier = Modifier.fillMaxSize().clipToBounds())
    }
}

@Composable
fun TagsScreen(state: TagsScreenState) {
    val activity = AppCompositionLocals.localDefaultValueA.current as ComponentActivity
    state.activityState.value = activity
    val rememberCoroutineScope = rememberCoroutineScope()
    state.pendingState.value = rememberCoroutineScope
    ConstraintLayout(
        constraintSet = ConstraintSet {
            val actionBar = createRefFor("actionBar")
            // The content's top sits on the action bar's bottom, and fillToConstraints gives it
            // the remaining height down to the parent's bottom.
            constrain(createRefFor("content")) {
                top.linkTo(actionBar.bottom)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
            }
        },
        modifier = Modifier.fillMaxSize().background(color =
            ToolColors.ColorWhite).screenModifier()
    ) {
        val newTag = NewTagActionBar(state)
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = stringResource(R.string.tags),
            titleAlignment = Alignment.CenterHorizontally,
            trailing = { with(newTag) { invoke() } },
        )
        // The layoutId strings must match the names given to createRefFor, or the constraints
        // won't apply.
        Tags(state.adapter, Modifier.layoutId("content"), SortItemsReference(state))
    }
}
