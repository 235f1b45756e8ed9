/*
 * Lays out a horizontal pager inside a caller-supplied ConstraintLayoutScope, with an optional
 * previous/next navigation row under it. Each composition first writes resetTrigger and records
 * the scope's helpersHashCode. It then resets the scope, creates fresh refs and declares the
 * constraints again. Pages are keyed by their item's hashCode and drawn through ImagePagerItem,
 * which receives the caller's pageContent. If the helpers hash differs once all constraints are
 * declared, onLayoutChanged runs after the composition is applied.
 */
package app.thumbnail

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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
import app.thumbnail.ImagePagerItem
import app.ui.scan2.PageNavigationCheck
import app.ui.scan2.PagerActionLauncher
import app.util3.clickable
import com.norvetor.scanner.R

internal class ScanPagerLayout(
    private val constraintScope: ConstraintLayoutScope,
    private val controller: PagerController,
    private val pages: List<PageCaptureItem>,
    private val pageIndex: Int,
    private val startOffset: Dp,
    private val endOffset: Dp,
    private val navigationOffset: Dp,
    private val showNavigation: Boolean,
    private val pagingEnabled: Boolean,
    private val selectedIndex: Int,
    private val resetTrigger: MutableState<Unit>,
    private val onLayoutChanged: () -> Unit,
    private val pageContent: @Composable (Int, Modifier) -> Unit,
) {
    @Composable
    operator fun invoke() {
        resetTrigger.value = Unit

        // The hash must be read before reset(), which clears the scope. The comparison at the end
        // needs the value from before this pass.
        val previousRoot = constraintScope.helpersHashCode
        constraintScope.reset()

        // Refs are created after reset(), so every composition constrains new references instead
        // of ones left over from an earlier pass.
        val (pagerRef, navRef) = constraintScope.createRefs()
        // Keys come from pages[page].hashCode(), so items need distinct hash codes for the pager
        // to keep keys unique. The page lambda indexes pages directly, which means pageCount must
        // not exceed pages.size.
        HorizontalPager(
            state = controller.pagerState,
            modifier = with(constraintScope) {
                Modifier.constrainAs(pagerRef) {
                    // The pager spans the parent vertically, inset by startOffset at the top and
                    // endOffset at the bottom.
                    top.linkTo(parent.top, margin = startOffset)
                    bottom.linkTo(parent.bottom, margin = endOffset)
                }
            },
            key = { page -> pages[page].hashCode() },
        ) { page ->
            ImagePagerItem(
                pages = pages,
                pagingEnabled = pagingEnabled,
                selectedIndex = selectedIndex,
                pageIndex = page,
                pagerController = controller,
                pageContent = pageContent,
            )
        }
        if (showNavigation) {
            // Wrapping the check in derivedStateOf means the row recomposes only when the boolean
            // flips, not on every page change. With pageCount 3, page 0 gives canGoPrev false and
            // canGoNext true, and page 2 gives canGoNext false.
            val canGoPrev by remember {
                derivedStateOf { controller.pagerState.currentPage > 0 }
            }
            val canGoNext by remember {
                derivedStateOf { controller.pagerState.currentPage < controller.pagerState.pageCount - 1 }
            }

            val navModifier = with(constraintScope) {
                Modifier.constrainAs(navRef) {
                    // The row is placed navigationOffset below the pager and centred between the
                    // pager's start and end edges.
                    top.linkTo(pagerRef.bottom, margin = navigationOffset)
                    start.linkTo(pagerRef.start)
                    end.linkTo(pagerRef.end)
                }
            }.padding(horizontal = 20.dp)

            Row(modifier = navModifier, verticalAlignment = Alignment.CenterVertically) {
                // Only the icons change with the flags; the click handlers are attached in every
                // state and always pass their direction constant to the launcher.
                val previousRes =
                    if (canGoPrev) R.drawable.ic_round_prev else R.drawable.ic_round_prev_disable
                val nextRes =
                    if (canGoNext) R.drawable.ic_round_next else R.drawable.ic_round_next_disable
                // This scope belongs to the composition, so navigation coroutines launched from it
                // are cancelled when the row leaves composition.
                val scope = rememberCoroutineScope()
                image(
                    resId = previousRes,
                    modifier = Modifier.clickable {
                        PagerActionLauncher.launchPagerAction(
                            scope,
                            controller,
                            PageNavigationCheck.DIRECTION_PREVIOUS
                        )
                    }
                )
                // The label is one-based: currentPage 0 with 5 pages reads "1/5".
                MediumText(
                    text = "${controller.pagerState.currentPage + 1}/${controller.pagerState.pageCount}",
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = ToolColors.ColorViolet,
                    fontSize = 16.sp,
                )
                image(
                    resId = nextRes,
                    modifier = Modifier.clickable {
                        PagerActionLauncher.launchPagerAction(
                            scope,
                            controller,
                            PageNavigationCheck.DIRECTION_NEXT
                        )
                    }
                )
            }
        }
        if (constraintScope.helpersHashCode != previousRoot) {
            // SideEffect defers the callback until the composition has been applied.
            SideEffect { onLayoutChanged() }
        }
    }
}
