package app.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId
import app.compose.ConstraintScreen
import app.compose2.ActionBarContent
import app.compose2.AppCompositionLocals.LocalFragment
import app.compose2.bottomMenuBarSpaced
import app.crop.CropActionBarIcon
import app.crop.CropChangeRef
import app.crop.CropImagePager
import app.crop.PageStateHolder
import app.kotlin.PushUtils
import app.ui.callbacks.ViewActionHandler
import app.ui.scan2.ScreenLambda
import com.norvetor.scanner.R

/**
 * The crop screen of [state]'s pages (CropFragment's CropScreen): action bar with the OK icon,
 * the page pager with the crop view, and All / Auto / Rotate, placed by the crop screen's
 * constraints. The fragment and this scope are kept on the holder for the OK icon and the crop
 * changes.
 */
@Composable
fun PageStateScreen(state: PageStateHolder) {
    state.loadingState.value = LocalFragment.current
    state.recomposeScope.value = currentRecomposeScope
    ConstraintScreen(ConstraintSet { ScreenLambda.cropScreenConstraints(this) }) {
        ActionBarContent(
            Modifier.layoutId("actionBar"),
            stringResource(R.string.crop),
            Alignment.CenterHorizontally,
            backIconRes = R.drawable.ic_close,
            backgroundColor = Color.Transparent,
            backActions = { state.loadingState.value?.handleBackPress() }
        ) {
            CropActionBarIcon(state)
        }
        val config = LocalConfiguration.current
        // Height over width in dp; large ratios get wider gaps above and below the page.
        val isScaleLarge = PushUtils.isScaleLarge(config.screenHeightDp.toFloat() / config.screenWidthDp)
        val padTop: Dp = if (isScaleLarge) 50.dp else 24.dp
        val padBottom: Dp = if (isScaleLarge) 100.dp else 50.dp
        val indicatorGap: Dp = if (isScaleLarge) 16.dp else 6.dp
        CropImagePager(
            state.pages,
            Modifier.layoutId("content"),
            state.controller,
            state.transformState.mode,
            true,
            padTop,
            padBottom,
            indicatorGap,
            onItemSize = CropChangeRef(state, 0)
        )
        bottomMenuBarSpaced(
            modifier = Modifier.layoutId("bottomActions"),
            height = 60.dp,
            content = { with(ViewActionHandler(state, 9)) { BottomMenuContent() } }
        )
    }
}
