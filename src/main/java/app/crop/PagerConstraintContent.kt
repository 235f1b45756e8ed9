/*
 * Composes a horizontal pager inside a ConstraintLayout scope and, when showIndicator is set, adds
 * a row with previous and next arrows and a page counter. Each page is drawn by a PagerPageContent
 * built from the same pages, content and pager holder. The arrow images switch between enabled and
 * disabled drawables through derived states read from the pager holder. Their clicks launch
 * PagerActionLauncher in a remembered coroutine scope. The helpers hash code is compared before
 * and after the constraints are built, so onLayoutChanged is scheduled only when the constraint
 * setup changed.
 */
package app.crop

import app.ui.scan2.PageNavigationCheck
import app.ui.scan2.PagerActionLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.norvetor.scanner.R
import ext.ClickModifiers
import lambdas.ListItemLambda
import app.ui.doc2.ToggleStateLambda
import app.compose2.ComposeImage
import app.compose2.MediumText
import app.compose2.ToolColors

class PagerConstraintContent(
    private val state: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    flags: Int,
    private val onLayoutChanged: ToggleStateLambda,
    private val pagerHolder: PagerController,
    private val offsetStart: Float,
    private val offsetEnd: Float,
    private val pageCount: Int,
    private val showIndicator: Boolean,
    private val arrowOffset: Float,
    private val pages: List<Any?>,
    private val currentPage: Int,
    private val pageContent: (Any?) -> Unit,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        state.value = Unit

        val cs = constraintScope
        // The hash is captured before reset so that it can be compared at the end with the hash
        // left by the constraints created in this pass.
        val prevHashCode = cs.helpersHashCode
        cs.reset()

        // The first two created references are used, one for the pager and one for the indicator
        // row.
        val refs = cs.createRefs()
        val pagerRef = refs.component1()
        val indicatorRef = refs.component2()

        with(cs) {
            HorizontalPager(
                state = pagerHolder.pagerState,
                modifier = Modifier.padding(horizontal = 10.dp)
                    .constrainAs(pagerRef, remember(offsetStart, offsetEnd) { PagerConstraints(offsetStart, offsetEnd) }),
                key = ListItemLambda(pages, 9),
                pageContent = { page ->
                    PagerPageContent(pages, currentPage, pageContent, pagerHolder, content, pageCount)(this, page)
                }
            )

            if (showIndicator) {
                // derivedStateOf recomputes these flags only when the pager state they read
                // changes, so the row recomposes only when a flag actually flips.
                val state1 = remember { derivedStateOf(PageNavigationCheck(pagerHolder, 3)) }
                val state2 = remember { derivedStateOf(PageNavigationCheck(pagerHolder, 2)) }

                Row(
                    modifier = Modifier
                        .constrainAs(indicatorRef, remember(pagerRef, arrowOffset) { IndicatorConstraints(pagerRef, arrowOffset) })
                        .padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    val resId = if (state1.value) R.drawable.ic_round_prev else R.drawable.ic_round_prev_disable
                    val resId2 = if (state2.value) R.drawable.ic_round_next else R.drawable.ic_round_next_disable
                    // Scroll actions started by the arrows run in this scope and are cancelled
                    // when the row leaves the composition.
                    val coroutineScope = rememberCoroutineScope()

                    ComposeImage(
                        resId,
                        ClickModifiers.clickable(Modifier, true, false, null, null, PagerActionLauncher(coroutineScope, pagerHolder, 2), 62)
                    )

                    val pagerState = pagerHolder.pagerState
                    // The counter is one-based: with currentPage 0 of 5 pages, it shows "1/5".
                    val text = "${pagerState.currentPage + 1}/${pagerState.pageCount}"
                    MediumText(text, Modifier.padding(horizontal = 24.dp), ToolColors.textColor, 16.sp)

                    ComposeImage(
                        resId2,
                        ClickModifiers.clickable(Modifier, true, false, null, null, PagerActionLauncher(coroutineScope, pagerHolder, 3), 62)
                    )
                }
            }
        }

        // Notify the owner when the helper configuration changed during this pass
        if (cs.helpersHashCode != prevHashCode) {
            // SideEffect runs only after this composition is applied, so the owner is notified
            // once the new constraints are in place.
            SideEffect(onLayoutChanged)
        }
    }

}
