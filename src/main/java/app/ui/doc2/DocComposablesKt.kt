/*
 * Composables for the document screen and its "more" sheet. docScreen writes the hosting fragment
 * and the current recompose scope into the DocActionHandler on every composition, then places
 * DocScreenContent with the shared constraint set. pageList shows the pages in a lazy column
 * inside a box that takes pinch gestures, with padding chosen by page count and screen shape.
 * DocMoreMenu loads the document's tags in the background and hands them, the page info and the
 * menu callbacks to TagChipsLayout, whose rows are drawn by moreMenuItem.
 */
package app.ui.doc2

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.produceState
import app.convert3.TagRepository
import app.data.dao.Tag
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.compose2.AppCompositionLocals
import app.compose2.MediumText
import app.compose2.ToolColors
import app.compose2.image
import app.util3.clickableItem
import com.norvetor.scanner.R
import kotlin.jvm.internal.Ref
import app.kotlin.PushUtils
import app.ui.BaseComposeFragment

/**
 * Action bar on top, bottom actions at the bottom, the page list between them: the document screen
 * and the page-selection screen both lay out by it.
 */
internal val docScreenConstraints = ConstraintSet {
    // The children are matched by layout id, so they must carry exactly these three strings to be
    // placed.
    val actionBar = createRefFor("actionBar")
    val content = createRefFor("content")
    val bottomActions = createRefFor("bottomActions")
    constrain(actionBar) { top.linkTo(parent.top); start.linkTo(parent.start); end.linkTo(parent.end) }
    constrain(bottomActions) { bottom.linkTo(parent.bottom); start.linkTo(parent.start); end.linkTo(parent.end) }
    constrain(content) {
        top.linkTo(actionBar.bottom); bottom.linkTo(bottomActions.top)
        start.linkTo(parent.start); end.linkTo(parent.end)
        // fillToConstraints sizes the content to the gap between the two bars, so the page list
        // shrinks when either bar grows.
        width = Dimension.fillToConstraints; height = Dimension.fillToConstraints
    }
}

@Composable
fun docScreen(viewModel: DocActionHandler) {
    // The cast throws if the local holds anything other than a BaseComposeFragment, and the value
    // is written again on each recomposition.
    viewModel.fragmentState.value = AppCompositionLocals.LocalDefaultValueB.current as BaseComposeFragment
    // pageItems is overwritten with the scope of whichever composition of docScreen ran last.
    viewModel.pageItems.value = currentRecomposeScope
    // The toggle survives recompositions but starts again at false when docScreen leaves and
    // re-enters composition.
    val toggleState = remember { mutableStateOf(false) }
    ConstraintLayout(docScreenConstraints, Modifier.fillMaxSize().background(ToolColors.ColorCoral)) {
        // DocScreenContent is constructed and invoked in place, inside the ConstraintLayout scope.
        DocScreenContent(viewModel, toggleState)()
    }
}

@Composable
fun pageList(
    pages: List<*>,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    state: LazyListState = rememberLazyListState(),
) {
    // With no pages no layout node is emitted.
    if (pages.isEmpty()) {
        return
    }
    val top: Dp
    val bottom: Dp
    // Several pages in non-compact mode give 10dp top and 0dp bottom; compact mode gives 0dp for
    // both.
    if (pages.size > 1) {
        top = Dp(if (compact) 0f else 10f)
        bottom = Dp(0f)
    } else {
        val configuration: Configuration = LocalConfiguration.current
        // A 360 by 800dp screen gives a ratio of about 2.22; PushUtils.isScaleLarge decides from
        // it between 60/100dp and 32/58dp.
        val ratio = configuration.screenHeightDp.toFloat() / configuration.screenWidthDp
        if (PushUtils.isScaleLarge(ratio)) {
            top = Dp(60f)
            bottom = Dp(100f)
        } else {
            top = Dp(32f)
            bottom = Dp(58f)
        }
    }
    // Zoom starts at scale 1.0 with a zero offset.
    val scale = remember { mutableFloatStateOf(1.0f) }
    val offsetX = remember { mutableIntStateOf(0) }
    val offsetY = remember { mutableIntStateOf(0) }
    val horizontal = 20f
    // The three states are themselves remembered, so the keys stay the same and one handler is
    // kept for as long as pageList stays composed.
    val gestureHandler = remember(scale, offsetX, offsetY) { PinchZoomCoroutine(scale, offsetX, offsetY) }
    // Clipping comes before the padding, so zoomed content may draw into the padding but not past
    // the box; pointerInput comes after it, so touches in the padding are not caught.
    Box(modifier.clipToBounds().padding(Dp(horizontal), top, Dp(horizontal), bottom).pointerInput(Unit, gestureHandler)) {
        // Scale is read during composition; the offsets are read inside the offset lambda during
        // layout. A single page is centred vertically and several are stacked from the top.
        LazyColumn(
            modifier = Modifier.fillMaxSize().scale(scale.floatValue).offset { IntOffset(offsetX.intValue, offsetY.intValue) },
            state = state,
            verticalArrangement = if (pages.size > 1) Arrangement.Top else Arrangement.Center,
            content = DocPageListLambda(pages, 2) as LazyListScope.() -> Unit,
        )
    }
}

/**
 * The document's "more" sheet (first written at the Composer level as moreBottomSheet, whose
 * content is TagChipsLayout): the close button, the first page with the page count, the
 * document's name, which opens the rename dialog, its tags, which open the tags screen, then
 * watermark, open as PDF, print and delete. Each row closes the sheet first.
 */
@Composable
fun DocMoreMenu(handler: DocActionHandler, dismiss: () -> Unit) {
    // One holder for dismiss, rebuilt when dismiss changes, is shared by both TagScreenAction
    // instances.
    val onDismissRef = remember(dismiss) { Ref.ObjectRef<() -> Unit>().apply { element = dismiss } }
    // With no view model or page info the thumbnail is null and the page count shows 0.
    val info = handler.docViewModel?.pageInfo?.value
    // Tags stay null until loaded, are reloaded when docId changes, and become null if the result
    // is not a List.
    val tags = produceState<List<Tag?>?>(null, handler.docId) {
        value = TagRepository().getTagsForFile(handler.docId) as? List<Tag?>
    }
    // Only the top corners are rounded.
    ConstraintLayout(Modifier.fillMaxWidth().background(Color(0xFFF2F2F2), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))) {
        TagChipsLayout(
            remember { mutableStateOf(Unit) }, this, {}, dismiss,
            info?.pages?.firstOrNull()?.scanPage?.snapshotUri, info?.pageCount() ?: 0,
            remember(handler, onDismissRef) { TagScreenAction(0, handler, onDismissRef) }, handler.getTitle(), 0,
            tags.value, remember(handler, onDismissRef) { TagScreenAction(1, handler, onDismissRef) },
        ) {
            dismiss()
            // The chosen MoreMenuId is passed on unchanged.
            handler.onMoreMenuItem(it)
        }
    }
}

/** One row of the more sheet: 1 watermark, 2 open as PDF, 3 print, 4 delete. */
@Composable
fun moreMenuItem(itemType: Int, onClick: (MoreMenuId) -> Unit) {
    // Any other itemType throws during composition.
    val (label, icon) = when (itemType) {
        1 -> stringResource(R.string.doc_item_watermark) to R.drawable.ic_watermark
        2 -> stringResource(R.string.doc_item_open_pdf) to R.drawable.ic_open_pdf
        3 -> stringResource(R.string.doc_item_print) to R.drawable.ic_print
        4 -> stringResource(R.string.doc_item_delete) to R.drawable.ic_delete2
        else -> throw IllegalStateException("Unreached")
    }
    // The clickable comes before the horizontal padding, so the whole 48dp row, margins included,
    // takes the tap.
    Row(
        Modifier.fillMaxWidth().height(48.dp)
            .clickableItem(onClick = remember(itemType, onClick) { { onClick(MoreMenuId(itemType)) } })
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        image(icon, Modifier.size(24.dp))
        Spacer(Modifier.width(12.dp))
        MediumText(label, color = Color(0xFF1A1A1A), fontSize = 16.sp)
    }
}
