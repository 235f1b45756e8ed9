/*
 * Compose entry points for the image-processing screen and its page pager. ImgProcScreen writes
 * the hosting fragment and its recompose scope into the state, picks banner and button sizes from
 * the screen's aspect ratio, and passes them with a mode-driven transition to ImgProcLayout inside
 * a full-screen ConstraintLayout. ImgProcPager wraps CropImagePager in a clipped box whose page
 * count follows the latest list.
 */
package app.ui.scan2

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.ui.BaseComposeFragment
import app.crop.model.FilterOptionNone
import app.crop.PagerController
import app.compose2.AppCompositionLocals
import app.compose2.ToolColors
import app.kotlin.PushUtils
import app.crop.CropImagePager
import app.crop.model.CropAction
import app.helper.scan.ScanDocument
import app.ui.scan2.PageEditorState as ImgProcState

@Composable
fun ImgProcScreen(
    state: ImgProcState
) {
    // The cast throws if the composition local holds anything other than a BaseComposeFragment.
    val parentFragment = AppCompositionLocals.LocalComposeFragment.current as
            BaseComposeFragment
    // Both values are rewritten on every recomposition, which keeps the state's references
    // current.
    state.fragmentRef.value = parentFragment
    state.recomposeScope.value = currentRecomposeScope
    val s = state.mode()
    // The transition's target is rebuilt from the current mode on each composition.
    val transition = updateTransition(FilterOptionNone(s), label = "cropStateAnim")
    val constraintSet = ConstraintSet { ScreenLambda.adScreenConstraints(this) }
    val configuration = LocalConfiguration.current
    // Height divided by width in dp, so an 800 by 400 screen gives 2.0. PushUtils.isScaleLarge
    // chooses the size set from this ratio.
    val h = configuration.screenHeightDp.toFloat() / configuration.screenWidthDp
    val bannerHeight: Dp
    val fabAreaHeight: Dp
    val spaceBetweenFabs: Dp
    if (PushUtils.isScaleLarge(h)) {
        bannerHeight = 60.dp
        fabAreaHeight = 100.dp
        spaceBetweenFabs = 20.dp
    } else {
        bannerHeight = 32.dp
        fabAreaHeight = 58.dp
        spaceBetweenFabs = 10.dp
    }
    // Large set: 100 − 2×20 − 24 = 36 dp. Small set: 58 − 2×10 − 24 = 14 dp.
    val addFabSize = fabAreaHeight - spaceBetweenFabs * 2 - 24.dp
    // Starts at 0 dp, survives recomposition and is passed to ImgProcLayout as mutable state.
    val currentFabSize = remember { mutableStateOf(0.dp) }
    val backColor = ToolColors.ColorCoral
    ConstraintLayout(constraintSet, Modifier.fillMaxSize().background(backColor)) {
        // ImgProcLayout(...) builds a value, which is then invoked inside the ConstraintLayout
        // scope.
        ImgProcLayout(
            state, transition, bannerHeight, fabAreaHeight,
            spaceBetweenFabs, currentFabSize, addFabSize
        )()
    }
}

@Composable
fun ImgProcPager(
    pages: List<ScanDocument>,
    modifier: Modifier = Modifier,
    pagerController: PagerController = rememberUpdatedState(pages).let { latestPages ->
        remember {
            // The controller is created only once. Through rememberUpdatedState, its size lambda
            // reads the newest pages list rather than the first one.
            PagerController(0, { latestPages.value.size }, 3)
        }
    },
    numActionsLater: Int = 0,
    onActionThisLater: Dp = 0.dp,
    addSmallStrategy: Boolean = false,
    boxForAddShown: Dp = 60.dp,
    boxHeldAddFigure: Dp = 100.dp,
    addSmallStrategyHorizontalSpace: Dp = 20.dp,
    offset: Boolean = false,
    addAddsPageToOrganize: ((Int) -> Unit)? = null,
    onTabFromNetwork: ((CropAction, Int) -> Unit)? = null
) {
    Box(modifier.clipToBounds()) {
        // The box is still emitted when there is nothing to page through.
        if (pages.isEmpty()) {
            return
        }
        // Pages fill the box and are shifted vertically by onActionThisLater, and the box's clip
        // hides anything moved past its edges.
        CropImagePager(
            pages, Modifier.fillMaxSize().offset(y = onActionThisLater), pagerController,
            numActionsLater, addSmallStrategy, boxForAddShown, boxHeldAddFigure,
            addSmallStrategyHorizontalSpace, null, onTabFromNetwork
        )
    }
}
