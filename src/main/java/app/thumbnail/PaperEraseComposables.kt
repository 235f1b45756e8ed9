/*
 * Displays a paper-erase screen: a coral constraint layout whose margins animate when the view
 * model's erase mode changes, plus a pager of scanned pages. PaperEraseScreen first stores the
 * hosting fragment and its recompose scope in the view model, then builds one transition on the
 * erase mode. Three margins are animated from that transition and passed, with the view model, to
 * PaperEraseTransitionContent. PaperEraseImagePager shows one ScanDocument per page through
 * PaperErasePage.
 */
package app.thumbnail

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet

import app.compose.ConstraintScreen

import app.compose2.AppCompositionLocals.LocalComposeFragment as LocalBaseComposeFragment
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.layout.padding
import app.helper.scan.ScanDocument
import app.compose2.ToolColors
import app.crop.model.FilterOptionNone
import app.crop.PagerController

/**
 * Shows [items] in a pager laid out with a ConstraintLayout; nothing is shown when [items] is empty.
 */
@Composable
fun PaperEraseImagePager(
    items: List<Any>,
    modifier: Modifier = Modifier,
    pagerController: PagerController = remember {
        PagerController(
            0,
            { items.size },
            3
        )
    },
    initialPage: Int = 0,
    isEnable: Boolean = false,
    visibility: Boolean = false,
    startPadding: Dp = 60.dp,
    endPadding: Dp = 100.dp,
    paddingBetweenItems: Dp = 20.dp,
    pageContent: ((item: Any, isEnabled: Boolean) -> Unit)? = null
) {
    // Each page casts items[page] to ScanDocument, so every element must be one or the cast throws
    // ClassCastException; isEnable goes to every page.
    if (items.isNotEmpty()) {
        // (ScanPagerLayout, with its page row, stays out: one page at a time, the erased image or
        // the raw one)
        HorizontalPager(
            state = pagerController.pagerState,
            modifier = modifier.padding(top = startPadding, bottom = endPadding),
            pageSpacing = paddingBetweenItems
        ) { page -> PaperErasePage(items[page] as ScanDocument, isEnable) }
    }
}

@Composable
fun PaperEraseScreen(
    viewModel: PaperEraseState
) {
    // These are written on every recomposition, so the view model always holds the current
    // fragment and scope.
    val baseComposeFragment = LocalBaseComposeFragment.current
    viewModel._fragment.value = baseComposeFragment
    // Through this scope, the view model can make this screen recompose by calling invalidate().
    val recomposeScope = currentRecomposeScope
    viewModel.composeScope.value = recomposeScope

    // The margins animate between erase mode 1 and every other mode.
    val cropState = viewModel.currentEraseMode()
    // Each animateDp below reads it.value, the wrapped mode, to pick its target.
    val transition = updateTransition(FilterOptionNone(cropState), label = "cropStateAnim")
    // Leaving mode 1 for mode 2 animates this margin from 56.dp to 84.dp.
    val buttonMarginTop by transition.animateDp(
        label = "pagerMarginTopAnim"
    ) {
        return@animateDp when (it.value) {
            1 -> {
                56
            }

            else -> {
                84
            }
        }.dp
    }
    // Mode 1 targets 98.dp and any other mode targets 86.dp.
    val pagerMarginTop by transition.animateDp(
        label = "pagerMarginTopAnim"
    ) {
        return@animateDp when (it.value) {
            1 -> {
                98
            }

            else -> {
                86
            }
        }.dp
    }
    // Mode 1 targets 50.dp and any other mode targets 38.dp.
    val pagerMarginTopTransition by transition.animateDp(
        label = "pagerMarginTopAnim"
    ) {
        return@animateDp when (it.value) {
            1 -> {
                50
            }

            else -> {
                38
            }
        }.dp
    }
    // remember seeds this once with the first animated value; later frames do not update it.
    val pagerMarginTopDerivedState = remember { mutableStateOf(pagerMarginTopTransition) }
    val pagerMarginEnd = remember { mutableStateOf(0.dp) }
    // The set is rebuilt on each recomposition, so constraints follow each animated
    // buttonMarginTop frame.
    val set = ConstraintSet {
        applyPaperEraseConstraints(buttonMarginTop)
    }
    ConstraintScreen(set, backgroundColor = ToolColors.ColorCoral) {
        PaperEraseTransitionContent(
            transition,
            viewModel,
            buttonMarginTop,
            pagerMarginTop,
            pagerMarginTopTransition,
            pagerMarginTopDerivedState,
            pagerMarginEnd
        )
    }
}
