/*
 * Composes the counting screen for one scanned page: a coral ConstraintLayout holds the content
 * built by CountScreenContent, and the remark input sits above it in a Box. The page image comes
 * from a produced state, and the count records come from the snapshot list in CountState. Two
 * effects push each of these into the CountContainerView held in a shared Ref, but only once both
 * the view and the data exist. The remark input reads and writes the message and showDialog fields
 * of CountState, so those fields open, close and fill it.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.compose2.ToolColors
import app.widget.count.CountContainerView
import com.davemorrissey.labs.subscaleview.ImageSource

@Composable
fun CountScreen(countScreenState: CountState) {
    // Starts as null and is filled once with the page's rendered snapshot. It has no keys, so it
    // does not reload while it stays in composition.
    val bitmaksState = produceState<ImageSource?>(initialValue = null) {
        stateProducerCoroutine(countScreenState)
    }

    // Passed to CountScreenContent; both effects read it and skip their work while it holds no
    // view.
    val countListViewRef = remember { Ref<CountContainerView>() }
    val topBarHeightState = remember { mutableStateOf(484.dp) }

    LaunchedEffect(
        countListViewRef.value,
        bitmaksState.value
    ) {
        // The image is pushed only after the producer has delivered a non-null snapshot, and again
        // whenever the view or the snapshot changes.
        bitmaksState.value?.let {
            countListViewRef.value?.setImage(it)
        }
    }

    // Keyed on a copy of the list, and lists compare by contents, so the records are pushed again
    // whenever they change and not on every recomposition.
    LaunchedEffect(
        countListViewRef.value,
        countScreenState.counts.toList()
    ) {
        countListViewRef.value?.setCountRecs(countScreenState.counts.toList())
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        ConstraintLayout(
            constraintSet = ConstraintSet(ConstraintSetBuilder),
            modifier = Modifier
                .fillMaxSize()
                .background(ToolColors.ColorCoral)
        ) {
            CountScreenContent(topBarHeightState, countScreenState, countScreenState, countListViewRef)()
        }

        // The remark input over the screen: its Done keeps the text, which Complete stores with the count.
        RemarkInput(
            remark = countScreenState.message.value,
            show = countScreenState.showDialog.value,
            onCloseClick = { countScreenState.showDialog.value = false },
            onComplete = { countScreenState.message.value = it; countScreenState.showDialog.value = false }
        )
    }
}
