/*
 * Builds a ConstraintLayout body that holds a horizontal pager and, optionally, a navigation row
 * below it with back and forward arrows and a page counter. The pager and the arrows share one
 * PagerController, so its pagerState drives the visible page, the arrow icons and the counter
 * text. Page keys and page content come from lambdas built over the same pages list. Each pass
 * resets the constraint scope and creates fresh references before any constrainAs call, and at the
 * end it compares the helpers hash to decide whether to schedule the supplied callback.
 */
package app.ui.scan2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose2.MediumText
import app.compose2.ToolColors
import app.compose2.image
import app.crop.PagerController
import app.ui.doc2.DocPageListLambda
import app.ui.doc2.ToggleStateLambda
import com.norvetor.scanner.R
import modifiers.clickable

class PagerLayoutContent(
    private val recomposeTrigger: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val sideEffect: ToggleStateLambda,
    private val pagerHolder: PagerController,
    private val horizontalPadding: Dp,
    private val verticalPadding: Dp,
    private val startPage: Int,
    private val showNavigation: Boolean,
    private val navArrowSpacing: Dp,
    private val pages: List<Any>,
    private val pageSize: Int,
    private val swipeEnabled: Boolean,
    private val pageContent: (Composer, Int) -> Unit,
    private val pageLimit: Int,
    private val onPageChange: (Int) -> Unit
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        recomposeTrigger.value = Unit
        // The helpers hash is read before the reset, so the end of the pass can tell whether this
        // pass changed it.
        val compositeKeyHash = constraintScope.helpersHashCode
        // The reset comes before createRefs, so the references are created afresh on every pass.
        constraintScope.reset()
        val (pagerRef, navigationRef) = constraintScope.createRefs()
        val pagePadding = Modifier.padding(horizontal = 10.dp)
        // Keyed on both paddings, the constraint object stays the same across recompositions until
        // either padding changes.
        val contentPaddingConstraint = remember(horizontalPadding, verticalPadding) {
            VerticalMarginConstraint(horizontalPadding, verticalPadding)
        }
        val itemKeyLambda = DocPageListLambda(pages, 7)
        val pagerContentCI = PagerPageLambda(
            pages,
            pageSize,
            pagerHolder,
            swipeEnabled,
            pageContent,
            pageLimit,
            startPage,
            onPageChange
        )
        HorizontalPager(
            state = pagerHolder.pagerState,
            modifier = with(constraintScope) { pagePadding.constrainAs(pagerRef, contentPaddingConstraint) },
            key = itemKeyLambda,
            pageContent = pagerContentCI
        )
        if (showNavigation) {
            // derivedStateOf recomputes the flag only when the snapshot state read by the check
            // changes, and readers are notified only when the Boolean result actually flips.
            val canGoBack = remember {
                val checkPageLocation = PageNavigationCheck(pagerHolder, 1)
                derivedStateOf(checkPageLocation)
            }
            val canGoForward = remember {
                val checkPageLocation = PageNavigationCheck(pagerHolder, 0)
                derivedStateOf(checkPageLocation)
            }
            val navigationConstraint = remember(pagerRef, navArrowSpacing) {
                ConstrainBelowTopLambda(pagerRef, navArrowSpacing)
            }
            val navigationModifier = with(constraintScope) { Modifier.constrainAs(navigationRef, navigationConstraint) }
            val navBarPadding = navigationModifier.padding(horizontal = 20.dp)
            Row(modifier = navBarPadding, verticalAlignment = Alignment.CenterVertically) {
                // Each arrow shows its active or disabled drawable based on the derived flags;
                // whether the arrow can be clicked does not depend on these flags.
                val backArrowR = if (canGoBack.value as Boolean) R.drawable.ic_round_prev else R.drawable.ic_round_prev_disable
                val forwardArrowR = if (canGoForward.value as Boolean) R.drawable.ic_round_next else R.drawable.ic_round_next_disable
                val coroutineScope = rememberCoroutineScope()
                image(
                    backArrowR,
                    Modifier.clickable(true, false, null, null, PagerActionLauncher(coroutineScope, pagerHolder, 0))
                )
                // currentPage is zero-based, so on the first of five pages this reads 1/5.
                val pagerLabelText = "${pagerHolder.pagerState.currentPage + 1}/${pagerHolder.pagerState.pageCount}"
                MediumText(
                    pagerLabelText,
                    Modifier.padding(horizontal = 24.dp),
                    ToolColors.ColorViolet,
                    16.sp
                )
                image(
                    forwardArrowR,
                    Modifier.clickable(true, false, null, null, PagerActionLauncher(coroutineScope, pagerHolder, 1))
                )
            }
        }
        // If the constraint helpers created in this pass changed the hash, the callback is
        // registered as a SideEffect and runs after the composition is applied.
        if (constraintScope.helpersHashCode != compositeKeyHash) {
            SideEffect(sideEffect)
        }
    }
}
