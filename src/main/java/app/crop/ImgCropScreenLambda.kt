package app.crop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.ui.callbacks.ViewActionHandler
import app.compose2.ActionBarContent
import app.compose2.bottomMenuBarSpaced
import app.kotlin.PushUtils

/**
 * Content of the crop screen. Every child gets a layoutId that must match a name in
 * ImgCropConstraintSet, or it won't be placed by that set.
 */
class ImgCropScreenLambda(private val viewModel: CropState) {
    @Composable
    operator fun invoke() {
        val actionBarModifier = Modifier.layoutId("actionBar")
        val vm = viewModel
        val title = vm.title
        ActionBarContent(
            modifier = actionBarModifier,
            title = title,
            titleAlignment = Alignment.CenterHorizontally,
            backgroundColor = Color.Transparent,
            trailing = { NextButtonLambda(vm)(this) }
        )
        val config = LocalConfiguration.current
        // Height over width in dp, so a 800 by 400 dp screen gives 2.0.
        val ratio = config.screenHeightDp.toFloat() / config.screenWidthDp
        val startPadding: Dp
        val endPadding: Dp
        val topPadding: Dp
        // When isScaleLarge holds for this ratio, wider side padding and a larger top gap are
        // used.
        if (PushUtils.isScaleLarge(ratio)) {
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
            items = pages,
            modifier = Modifier.layoutId("pager"),
            pager = pager,
            mode = mode,
            selectable = enabled,
            topPadding = startPadding,
            bottomPadding = endPadding,
            contentHeight = topPadding,
            onItemSize = CropChangeRef(vm, 1)
        )
        // (the banner over the bottom actions: parked in ImgCropScreenLambda.2.kt until app.compose2.AdKt builds)
        bottomMenuBarSpaced(
            modifier = Modifier.layoutId("bottomActions"),
            height = 60.dp,
            content = { with(ViewActionHandler(vm, 10)) { BottomMenuContent() } }
        )
    }
}
