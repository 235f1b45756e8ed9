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
import app.modifier.screenModifier
import app.ui.doc.tag.TagsAdapter

@Composable
fun Tags(adapter: TagsAdapter, modifier: Modifier = Modifier, callback: Function1<Any?, Unit>? = null) {
    Box(modifier = modifier) {
        // clipToBounds keeps the hosted view from drawing outside the box.
        AndroidView(factory = TagsListViewFactory(adapter, callback), modifier = Modifier.fillMaxSize().clipToBounds())
    }
}

@Composable
fun TagsScreen(state: TagsScreenState) {
    // The cast throws if the composition local holds anything other than a ComponentActivity.
    val activity = AppCompositionLocals.localDefaultValueA.current as ComponentActivity
    // These are rewritten on every recomposition, so the state holds the current activity and a
    // coroutine scope tied to this composition.
    state.activityState.value = activity
    val rememberCoroutineScope = rememberCoroutineScope()
    state.pendingState.value = rememberCoroutineScope
    ConstraintLayout(
        constraintSet = ConstraintSet { },
        modifier = Modifier.fillMaxSize().background(color =
            ToolColors.ColorWhite).screenModifier()
    ) {
        Tags(state.adapter)
    }
}
