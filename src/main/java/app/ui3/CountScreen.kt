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
import app.image.BitmapWrapper

@Composable
fun CountScreen(countScreenState: CountState) {
    // Starts as null and is filled once by BitmapWrapper.load. It has no keys, so it does not
    // reload while it stays in composition.
    val bitmaksState = produceState<BitmapWrapper?>(initialValue = null) {
        value = BitmapWrapper.load(countScreenState.scanPage)
    }

    val countListViewRef = remember { Ref<CountListView>() }
    val topBarHeightState = remember { mutableStateOf(484.dp) }

    // Keyed on both the ref and the loaded bitmaps, so it runs again when either key differs on a
    // recomposition. It does nothing until both are non-null.
    LaunchedEffect(
        countListViewRef.value,
        bitmaksState.value
    ) {
        // Only the first four bitmaps are passed on. take returns fewer if there are fewer.
        bitmaksState.value?.bitmaps?.take(4)?.let {
            countListViewRef.value?.setBitmaps(it)
        }
    }

    // The key is a fresh copy compared by equality, so adding, removing or replacing a record
    // reruns the effect.
    LaunchedEffect(
        countListViewRef.value,
        countScreenState.counts.toList()
    ) {
        countListViewRef.value?.setItems(countScreenState.counts.toList())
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
            CountScreenContent(topBarHeightState, countScreenState, countListViewRef)
        }

        ActionBarMenuUpdater(
            message = countScreenState.message.value,
            showDialog = countScreenState.showDialog.value,
            onDispose = { countScreenState.onAction?.invoke() },
            onCodeResult = { countScreenState.onCodeResult(it) }
        )
    }
}
