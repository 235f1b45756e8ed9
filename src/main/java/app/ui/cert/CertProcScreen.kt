package app.ui.cert

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.ui.scan2.ImgProcActionMode
import app.ui.scan2.ScreenLambda
import app.helper.scan.ScanDocument
import widgets.ActionBarContent
import widgets.BannerAd
import app.compose2.BottomMenuBar
import widgets.DocListFeedAdLambda

/**
 * Every child is tagged with a layoutId, so invoke() must run inside a ConstraintLayout whose
 * constraint set defines these same ids.
 */
class CertProcScreen(
    val viewModel: CertProcState,
    val transition: Transition<ImgProcActionMode>,
    val anchorState: MutableState<Float>,
    val scrollState: MutableState<Float>,
    val adHeight: Dp,
    val topInset: Dp,
    val bottomInset: Dp,
    val actionHeight: Dp
) {
    @OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            text = viewModel.title.value,
            textAlignment = Alignment.CenterHorizontally,
            background = Color.Transparent,
            onBackClick = viewModel::onBack
        ) { CertActionRef(viewModel) }
        // The top actions expand and fade over 120 ms, starting from alpha 0, as the transition
        // changes mode.
        transition.AnimatedVisibility(
            visible = ScreenLambda.NonZeroCheck,
            modifier = Modifier.layoutId("topActions"),
            enter = expandVertically(tween(120)) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120)) + fadeOut(tween(120), 0f)
        ) { TopActionsContent(viewModel) }
        // The content fades to 0 in CROP mode and back to 1 otherwise, in step with the crop
        // overlay on the same transition.
        val alphaByTransition = transition.animateFloat(label = "contentAlpha") {
            if (it == ImgProcActionMode.CROP) 0f else 1f
        }
        // This starts empty, so the first frame shows no pages until the effect below fills it.
        val pages = remember { mutableStateOf(emptyList<ScanDocument>()) }
        // Relaunched when the page list or any page's change count changes
        LaunchedEffect(viewModel.pages.toList(), viewModel.pages.toList().sumOf { it.scanState.changeCount() }) {
            // toList() gives a fresh snapshot, so the key compares list contents rather than one
            // mutable instance.
            ClickHandlerLambda(viewModel, pages)
        }
        // Both branches share the "content" slot, the fade alpha and a touch filter; only the
        // first argument to ConstraintSetHandler differs.
        if (viewModel.isSinglePageMode()) {
            CertPaper(
                data = pages.value,
                mode = viewModel.mode,
                modifier = Modifier
                    .layoutId("content")
                    .alpha(alphaByTransition.value)
                    .pointerInteropFilter(onTouchEvent = ConstraintSetHandler(0, alphaByTransition)),
                enabled = true,
            ) { PageListContent(viewModel, pages) }
        } else {
            // Scroll position lives in viewModel.listState, so it survives recomposition and mode
            // switches.
            LazyColumn(
                modifier = Modifier
                    .layoutId("content")
                    .alpha(alphaByTransition.value)
                    .pointerInteropFilter(onTouchEvent = ConstraintSetHandler(1, alphaByTransition)),
                state = viewModel.listState,
                content = { PageListContent(pages, viewModel) }
            )
        }
        // The crop overlay reuses the "content" slot and is emitted later, so it sits over the
        // faded page content.
        transition.AnimatedVisibility(
            visible = ScreenLambda.SingleItemCheck,
            modifier = Modifier.layoutId("content"),
            enter = fadeIn(initialAlpha = 0f),
            exit = fadeOut(targetAlpha = 0f)
        ) { CropContentLambda(viewModel, topInset, bottomInset, actionHeight, scrollState) }
        BannerAd(
            modifier = Modifier.layoutId("bottomAd"),
            loadingBlock = DocListFeedAdLambda(adHeight, anchorState, scrollState, 2),
            unitId = "1002-2-4",
            impressionEvent = ScreenLambda.AnalyticsImp1002Four,
            clickEvent = ScreenLambda.AnalyticsClick1002Four,
        )
        // The bottom bar keeps a fixed height of 28 dp.
        BottomMenuBar(
            modifier = Modifier.layoutId("bottomActions"),
            height = 28.dp,
            enabled = true
        ) { BottomMenuBarContent(viewModel) }
        // The crop actions grow downward from the top edge over 120 ms.
        transition.AnimatedVisibility(
            visible = ScreenLambda.ItemCheckOne,
            modifier = Modifier.layoutId("cropActions"),
            enter = expandVertically(tween(120), Alignment.Top) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120), Alignment.Top) + fadeOut(tween(120), 0f)
        ) { AnimatedFooterContent(viewModel) }
        // The filter actions use the same 120 ms top-anchored animation as the crop actions.
        transition.AnimatedVisibility(
            visible = ScreenLambda.ItemCheckTwo,
            modifier = Modifier.layoutId("filterActions"),
            enter = expandVertically(tween(120), Alignment.Top) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120), Alignment.Top) + fadeOut(tween(120), 0f)
        ) { ThumbnailStripContent(viewModel) }
    }
}
