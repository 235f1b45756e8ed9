/*
 * Lays out a horizontal pager of mark pages inside a ConstraintLayout scope, with an optional
 * navigation row below it. The pager and the row each take a reference from createRefs, and their
 * constraint blocks are remembered so they are rebuilt only when their inputs change. The row
 * shows previous and next icons whose look follows derived state read from the pager, plus a page
 * counter between them. Taps launch page changes in a coroutine scope tied to this composition.
 */
package app.compose.widget

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose2.ComposeColors
import app.compose2.image
import app.compose2.mediumText
import app.util3.clickableArea
import com.norvetor.scanner.R

/**
 * Every page draws MarkPagerPage with the same shared arguments plus its own index; f2 is the gap
 * passed to the navigation row's constraint.
 */
@Composable
fun PagerConstraintLayoutContent(
    constraintScope: ConstraintLayoutScope,
    state2: PagerPages,
    startPadding: Dp,
    endPadding: Dp,
    userScrollEnabled: Boolean,
    showNavigation: Boolean,
    f2: Dp,
    selectedList: List<Any>,
    selectedTab: Int,
    f: Float,
    selectedColor: Long,
    unselectedColor: Long,
    onClick: (Any?) -> Unit,
    onLongClick: (Any?) -> Unit,
    onSelect: (Any?) -> Unit,
) {
    with(constraintScope) {
        val refs = createRefs()
        val pagerRef = refs.component1()
        val navRef = refs.component2()
        // Keyed on both paddings, so a change in either rebuilds the block instead of keeping the
        // old margins.
        val pagerConstraint = remember(startPadding, endPadding) { PagerConstraintBlock(startPadding, endPadding) }
        // Page keys come from each item's hashCode, so selectedList needs an item for every page
        // index and items must hash differently, because pager keys must be unique.
        HorizontalPager(
            state = state2.pagerState,
            modifier = Modifier.padding(horizontal = 20.dp).constrainAs(pagerRef, pagerConstraint),
            userScrollEnabled = userScrollEnabled,
            key = { index -> selectedList[index].hashCode() },
            pageContent = { page ->
                MarkPagerPage(
                    selectedList, state2, selectedTab, f, selectedColor, unselectedColor,
                    onClick, onLongClick, onSelect, page
                )
            },
        )
        if (showNavigation) {
            // Remembered without keys, so the first PageEdgeCheck is kept; derivedStateOf
            // recomputes only when the pager state it reads changes. The kinds 3 and 2 are passed
            // through as is.
            val prevEnable = remember { derivedStateOf(PageEdgeCheck(state2, 3)) }
            val nextEnable = remember { derivedStateOf(PageEdgeCheck(state2, 2)) }
            // Rebuilt when the pager reference or the gap f2 changes.
            val navConstraint = remember(pagerRef, f2) { ConstrainBelowReference(pagerRef, f2) }
            Row(
                modifier = Modifier.constrainAs(navRef, navConstraint).padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A false check only swaps in the disabled drawable; the click handler below stays
                // attached in both cases.
                val prevIcon = if (prevEnable.value) R.drawable.ic_round_prev else R.drawable.ic_round_prev_disable
                val nextIcon = if (nextEnable.value) R.drawable.ic_round_next else R.drawable.ic_round_next_disable
                val scope3 = rememberCoroutineScope()
                // LaunchPageAction runs in scope3, with kind 0 on the previous icon and kind 1 on
                // the next icon.
                image(prevIcon, Modifier.clickableArea(true, onClick = LaunchPageAction(scope3, state2, 0)))
                val pagerState = state2.pagerState
                // Shows a one-based position: currentPage 0 of 5 pages reads 1/5.
                mediumText(
                    "${pagerState.currentPage + 1}/${pagerState.pageCount}",
                    Modifier.padding(horizontal = 24.dp),
                    ComposeColors.textColor,
                    16.sp
                )
                image(nextIcon, Modifier.clickableArea(true, onClick = LaunchPageAction(scope3, state2, 1)))
            }
        }
    }
}
