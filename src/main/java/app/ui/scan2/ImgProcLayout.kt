/*
 * Emits the children of the page-editor screen, tagging each with a layoutId (actionBar,
 * topActions, content, bottomAd, bottomActions, cropActions) that a ConstraintLayout constraint
 * set matches to place it. All content reads from the shared editor state. The transition's state
 * decides whether the two animated action panels are shown. The sheet height and ad height feed
 * the pager and the banner's size callback.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarContent
import app.compose2.BannerAd
import app.compose2.bottomMenuBarSpaced
import app.crop.model.FilterOptionNone
import app.export.LayoutLambda
import app.ui.scan2.PageEditorState as ImgProcState

/**
 * padTop, padBottom and padStart go only to the pager. sheetHeight is read as a value for the
 * pager and passed as the state object to the ad size callback.
 */
class ImgProcLayout(
    val viewModel: ImgProcState,
    val transition: Transition<FilterOptionNone>,
    val padTop: androidx.compose.ui.unit.Dp,
    val padBottom: androidx.compose.ui.unit.Dp,
    val padStart: androidx.compose.ui.unit.Dp,
    val sheetHeight: MutableState<Dp>,
    val adHeight: Dp
) {
    @Composable
    operator fun invoke() {
        // Remembered click handler, recreated only when the view model changes
        // Caching keeps the same handler instance across recompositions, so ActionBarContent is
        // not handed a new lambda on every pass.
        val onClick = remember(viewModel) { ClickActionLambda(viewModel, 5) }
        // titleText is read during composition, so a title change recomposes this layout. Back is
        // forwarded only when a fragment is attached; with a null reference it does nothing.
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = viewModel.titleText.value,
            titleAlignment = Alignment.CenterHorizontally,
            showMore = true,
            backgroundColor = Color.Transparent,
            backActions = { viewModel.fragmentRef.value?.handleBackPress() },
            actions = onClick,
            // The Excel pages (camera mode 3, ImgProcFragment2, whose own screen exists nowhere)
            // go on with Next; other scans end with Complete.
            trailing = {
                if (viewModel.viewModel?.document?.second == 3) with(ActionBarNextButton(viewModel)) { invoke() }
                else CompleteActionContent(viewModel)(this)
            }
        )
        // Both action panels animate over 120 ms. This pair uses the default vertical expand and
        // shrink alignment, unlike the crop panel below.
        val enterTransition = expandVertically(animationSpec = tween(120)).plus(fadeIn(animationSpec = tween(120)))
        val exitTransition = shrinkVertically(animationSpec = tween(120)).plus(fadeOut(animationSpec = tween(120)))
        val labelText = Modifier.layoutId("topActions")
        // Visibility is LayoutLambda.variant27 applied to the transition's states. Its result is
        // cast to Boolean, so it must return one or the cast throws.
        this.transition.AnimatedVisibility(
            { LayoutLambda.variant27(it) as Boolean },
            labelText,
            enterTransition, exitTransition
        ) { with(CropTopActionsContent(viewModel)) { invoke() } }
        // The pager receives a separate copy of the page list, the current mode and the sheet
        // height as read during this composition. The last argument is CropChangeRef with index 1.
        ImgProcPager(
            viewModel.pages.toList(),
            Modifier.layoutId("content"),
            viewModel.pagerState,
            viewModel.mode(),
            sheetHeight.value,
            true,
            padTop,
            padBottom, padStart,
            false,
            null,
            CropChangeRef(viewModel, 1)
        )
        // Remembered size callback, recreated when the sheet height state or the ad height changes
        // The key is the MutableState object, not its value, so height updates keep the updater.
        val offsetUpdater = remember(adHeight, sheetHeight) {
            // The ad height goes in as a plain float, while the sheet height goes in as its state
            // object.
            CropOffsetUpdater(adHeight.value, sheetHeight, 1)
        }
        BannerAd(
            "1002-2-6",
            Modifier.layoutId("bottomAd"),
            leadingContent = offsetUpdater,
            bottomContent = ScreenLambda.impressionLogger6,
            topContent = ScreenLambda.clickLogger6
        )
        // ProcessBottomActions, like the other content wrappers here, is built anew on each
        // recomposition, unlike the remembered click handler.
        bottomMenuBarSpaced(
            Modifier.layoutId("bottomActions"),
            60.dp
        ) { with(ProcessBottomActions(viewModel)) { Content() } }

        // The crop panel expands from and shrinks towards its top edge, so it unrolls downward and
        // rolls back up.
        val enterTransition2_Var = expandVertically(animationSpec = tween(120), expandFrom = Alignment.Top).plus(fadeIn(animationSpec = tween(120)))
        val exitTransition2 = shrinkVertically(animationSpec = tween(120), shrinkTowards = Alignment.Top).plus(fadeOut(animationSpec = tween(120)))
        // Shown when LayoutLambda.variant26 returns true for the transition state; the same
        // Boolean cast rule applies.
        this.transition.AnimatedVisibility(
            { LayoutLambda.variant26(it) as Boolean },
            Modifier.layoutId("cropActions"),
            enterTransition2_Var,
            exitTransition2
        ) { with(ImgProcVisibilityContent(viewModel)) { invoke() } }
    }
}
