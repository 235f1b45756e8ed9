package app.crop

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.actions.ActionBarLayoutsCallbacks
import app.ui.scan2.ScreenLambda
import app.compose2.ActionBarLayouts
import app.compose2.AdKt
import app.compose2.BottomMenuBarKt
import app.kotlin.CommonUtilsKt

/**
 * Content of the crop screen. Every child gets a layoutId that must match a name in
 * ImgCropConstraintSet, or it won't be placed by that set.
 */
class ImgCropScreenLambda(private val viewModel: CropViewModel) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val actionBarModifier = Modifier.layoutId("actionBar")
        val vm = viewModel
        val title = vm.title
        ActionBarLayouts.ActionBarContent(
            modifier = actionBarModifier,
            title = title,
            titleAlignment = Alignment.CenterHorizontally,
            background = Color.Transparent,
            actionContent = composableLambda(composer, -446220329, true, NextButtonLambda(vm))
        )
        val config = LocalConfiguration.current
        // Height over width in dp, so a 800 by 400 dp screen gives 2.0.
        val ratio = config.screenHeightDp.toFloat() / config.screenWidthDp
        val startPadding: Dp
        val endPadding: Dp
        val topPadding: Dp
        // When isScaleLarge holds for this ratio, wider side padding and a larger top gap are
        // used.
        if (CommonUtilsKt.isScaleLarge(ratio)) {
            startPadding = 50.dp
            endPadding = 100.dp
            topPadding = 16.dp
        } else {
            startPadding = 24.dp
            endPadding = 50.dp
            topPadding = 6.dp
        }
        // toList hands the pager its own list, so later changes to vm.pages don't alter it during
        // this composition.
        val pages = vm.pages.toList()
        val pager = vm.pager
        val mode = vm.transform.value.mode
        val enabled = vm.enabled
        CropImagePager(
            pages = pages,
            modifier = Modifier.layoutId("pager"),
            pager = pager,
            mode = mode,
            enabled = enabled,
            startPadding = startPadding,
            endPadding = endPadding,
            topPadding = topPadding,
            onOpenImpl = ActionBarFallbackLambda(vm, 1)
        )
        // The layoutId must stay "bottomAd", which the constraint set pins above the bottom
        // actions.
        AdKt.BannerAd(
            adMobKey = "1002-2-6",
            modifier = Modifier.layoutId("bottomAd"),
            analyticsImpl = ScreenLambda.AnalyticsImp1002Six,
            analyticsClick = ScreenLambda.AnalyticsClick1002Six
        )
        BottomMenuBarKt.BottomMenuBarSpaced(
            modifier = Modifier.layoutId("bottomActions"),
            height = 60.dp,
            drawable = composableLambda(composer, -2046943040, true, ActionBarLayoutsCallbacks(vm, 10))
        )
    }
}
