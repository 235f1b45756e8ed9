package app.ui.scan2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarLayouts
import app.compose2.BannerAd
import app.compose2.bottomMenuBarSpaced
import app.export.LayoutLambda

/**
 * Each child is tagged with a layoutId so an enclosing ConstraintLayout can place it by that name;
 * renaming a tag detaches it from its constraints.
 */
class ImgProcLayout(
    val viewModel: ImgProcState,
    val transition: Transition<Boolean>,
    val padTop: androidx.compose.ui.unit.Dp,
    val padBottom: androidx.compose.ui.unit.Dp,
    val padStart: androidx.compose.ui.unit.Dp,
    val sheetHeight: MutableState<Dp>,
    val adHeight: Dp
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Remembered click handler, recreated only when the view model changes
        composer.startReplaceableGroup(1157296644)
        // Caching keeps the same handler instance across recompositions, so ActionBarContent is
        // not handed a new lambda on every pass.
        val onClick = composer.cache(composer.changed(viewModel)) { ClickHandlerLambda(viewModel, 5) }
        composer.endReplaceableGroup()
        ActionBarLayouts.ActionBarContent(
            Modifier.layoutId("actionBar"),
            viewModel.titleText.value,
            Alignment.CenterHorizontally,
            0,
            0L,
            0L,
            0.0f,
            0.0f,
            false,
            false,
            false,
            0.0f,
            0,
            null,
            Color.Transparent,
            null,
            onClick,
            CompleteActionContent(viewModel),
            composer,
            0x180,
            0xC06000,
            0xBFF8
        )
        // Both 120 ms transitions use the default bottom alignment, so the top actions row grows
        // from and shrinks toward its bottom edge.
        val enterTransition = expandVertically(animationSpec = tween(120)).plus(fadeIn(animationSpec = tween(120)))
        val exitTransition = shrinkVertically(animationSpec = tween(120)).plus(fadeOut(animationSpec = tween(120)))
        val labelText = Modifier.layoutId("topActions")
        // This shares this.transition with the crop actions row, so both rows animate on the same
        // flip of the boolean state.
        this.transition.AnimatedVisibility(
            LayoutLambda.variant27,
            labelText,
            enterTransition, exitTransition,
            CropTopActionsContent(viewModel)
        )
        // toList() hands the pager a snapshot, and reading sheetHeight.value here recomposes this
        // block whenever the sheet height changes.
        ImgProcPager(
            viewModel.pages.toList(),
            Modifier.layoutId("content"),
            viewModel.pagerState,
            viewModel.getMode(),
            sheetHeight.value,
            true,
            padTop,
            padBottom, padStart,
            false,
            null,
            CropChangeRef(viewModel, 1),
            composer,
            0x30008,
            0,
            0x600
        )
        // Remembered size callback, recreated when the sheet height state or the ad height changes
        composer.startReplaceableGroup(511388516)
        // The key is the MutableState object, not its value, so height updates keep the updater.
        // `or` evaluates both changed() calls every pass.
        val sheetChanged = composer.changed(sheetHeight)
        val offsetUpdater = composer.cache(composer.changed(adHeight) or sheetChanged) {
            CropOffsetUpdater(adHeight, sheetHeight, 1)
        }
        composer.endReplaceableGroup()
        BannerAd(
            "1002-2-6",
            Modifier.layoutId("bottomAd"),
            null,
            0.0f,
            offsetUpdater,
            null,
            LayoutLambda.variant3,
            LayoutLambda.variant4,
            composer,
            0xD80000,
            0x2C
        )
        bottomMenuBarSpaced(
            Modifier.layoutId("bottomActions"),
            17.dp,
            0.0f,
            0L, true, false, null,
            ProcessBottomActions(viewModel),
            composer,
            0xC36030, 0x4C
        )

        // Unlike the top actions row, this row grows from and shrinks toward its top edge.
        val enterTransition2_Var = expandVertically(animationSpec = tween(120), expandFrom = Alignment.Top).plus(fadeIn(animationSpec = tween(120)))
        val exitTransition2 = shrinkVertically(animationSpec = tween(120), shrinkTowards = Alignment.Top).plus(fadeOut(animationSpec = tween(120)))
        this.transition.AnimatedVisibility(
            LayoutLambda.variant26,
            Modifier.layoutId("cropActions"),
            enterTransition2_Var,
            exitTransition2,
            CropActionsContent(viewModel)
        )
    }
}
