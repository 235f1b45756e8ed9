/*
 * Builds parts of the paper erase screen in Compose, where the screen mode is a FilterOption.
 * PaperModeFilters and PaperEraseLambdas decide from its mode which parts show,
 * PageCountUpdateBlock's yes button moves the screen from mode 1 to mode 2, and
 * applyPaperEraseConstraints places the parts by layout id. PaperEraseTransitionContent feeds
 * PaperEraseContent the bar heights and margins, and PaperErasePage loads one page's bitmap.
 * onComplete launches the document step in the fragment's lifecycle scope.
 */
package app.thumbnail

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.image
import app.crop.model.FilterOption
import app.helper.scan.ScanDocument
import app.util3.clickableItem
import app.utils.BitmapLoader
import com.norvetor.scanner.R

/** Which of the erase screen's parts show in which screen mode (1: crop, 2: the erased pages). */
object PaperModeFilters {
    /**
     * Both filters are true in the same mode, 1, so the top actions and crop actions appear and
     * hide together, and mode 2 shows neither.
     */
    val showTopActions: (FilterOption) -> Boolean = { it.mode == 1 }
    val showCropActions: (FilterOption) -> Boolean = { it.mode == 1 }
}

object PaperEraseLambdas {
    /**
     * True only in mode 2, so the raw-view toggle never shows beside the crop actions.
     */
    val showViewRaw: (FilterOption) -> Boolean = { it.mode == 2 }
}

/** The crop mode's top actions: close rolls the crop back (the back press), yes keeps it. */
@Composable
fun AnimatedVisibilityScope.PageCountUpdateBlock(state: PaperEraseState) {
    Row {
        // The safe call means a tap before the fragment is set does nothing.
        image(R.drawable.ic_close, Modifier.size(40.dp).clickableItem(onClick = { state._fragment.value?.handleBackPress() }).padding(8.dp))
        // Yes copies savedDirty into dirty and then switches to mode 2, which by the filters above
        // hides both action groups and shows viewRaw.
        image(R.drawable.ic_yes_black, Modifier.size(40.dp).clickableItem(onClick = {
            state.dirty.value = state.savedDirty
            state.eraseMode.value = FilterOption(2)
        }).padding(8.dp))
    }
}

/**
 * These id strings must match the layoutId values the content uses. Content stretches from the
 * action bar's bottom to bottomActions' top, and cropActions sits directly above bottomActions.
 */
fun ConstraintSetScope.applyPaperEraseConstraints(buttonMarginTop: Dp) {
    val actionBar = createRefFor("actionBar")
    val topActions = createRefFor("topActions")
    val content = createRefFor("content")
    val viewRaw = createRefFor("viewRaw")
    val bottomActions = createRefFor("bottomActions")
    val cropActions = createRefFor("cropActions")
    constrain(actionBar) { top.linkTo(parent.top); start.linkTo(parent.start); end.linkTo(parent.end); width = Dimension.fillToConstraints }
    constrain(topActions) { top.linkTo(parent.top); end.linkTo(parent.end) }
    constrain(viewRaw) { top.linkTo(parent.top, buttonMarginTop); end.linkTo(parent.end, 16.dp) }
    constrain(bottomActions) { bottom.linkTo(parent.bottom); start.linkTo(parent.start); end.linkTo(parent.end); width = Dimension.fillToConstraints }
    constrain(cropActions) { bottom.linkTo(bottomActions.top); start.linkTo(parent.start); end.linkTo(parent.end); width = Dimension.fillToConstraints }
    constrain(content) {
        top.linkTo(actionBar.bottom); bottom.linkTo(bottomActions.top); start.linkTo(parent.start); end.linkTo(parent.end)
        width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
    }
}

@Composable
fun PaperEraseTransitionContent(
    transition: Transition<FilterOption>,
    state: PaperEraseState,
    buttonMarginTop: Dp,
    pagerMarginTop: Dp,
    pagerMarginBottom: Dp,
    topBarHeight: MutableState<Dp>,
    bottomBarHeight: MutableState<Dp>,
) {
    // Remembered so the offset survives recomposition; it starts at 0.dp and is handed to
    // PaperEraseContent.
    val contentOffset = remember { mutableStateOf(0.dp) }
    // PaperEraseContent returns a composable that is invoked at once. The top margin passed is
    // pagerMarginTop less half of buttonMarginTop, so 80.dp and 48.dp give 56.dp.
    PaperEraseContent(transition, bottomBarHeight, topBarHeight, contentOffset, state,
        rememberUpdatedState(pagerMarginTop - buttonMarginTop / 2), rememberUpdatedState(pagerMarginBottom))()
}

/** One page: the erased image (the page's crop file, under its manual strokes) or, with [showRaw], the page as shot. */
@Composable
fun PaperErasePage(doc: ScanDocument, showRaw: Boolean) {
    // Stays null until the effect has loaded a bitmap, and nothing is drawn meanwhile.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    // The manual eraser's strokes (the page's doodle) are drawn over the erased image.
    LaunchedEffect(doc, showRaw, doc.cropFile.exists(), doc.scanState.doodle) {
        // The crop file is used only when showRaw is false and the file exists. Otherwise the
        // original URI is loaded, so a page with no crop file shows as shot even with showRaw
        // false.
        bitmap.value = if (!showRaw && doc.cropFile.exists()) BitmapLoader.loadFile(doc.cropFile, app.helper.scan.ScanPageInfo(doodle = doc.scanState.doodle).toOperations())
        else BitmapLoader.loadUri(doc.originUri)
    }
    bitmap.value?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize()) }
}

/** Complete: the erased pages become a document (ScanDialogCoroutine), which opens. */
fun PaperEraseState.onComplete() {
    // With no fragment or no view model document the call returns without doing anything.
    val fragment = _fragment.value ?: return
    val params = viewModel?.document ?: return
    // Launched in the fragment's lifecycleScope, so the work is cancelled when that lifecycle is
    // destroyed. The launched coroutine's scope is what ScanDialogCoroutine is invoked with.
    fragment.lifecycleScope.launch { ScanDialogCoroutine(fragment, params, this@onComplete)(this) }
}
