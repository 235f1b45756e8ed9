/*
 * Lays out the certificate processing screen as children tagged with layout ids, which an
 * enclosing constraint layout positions. One Transition over ImgProcActionMode drives every
 * mode-dependent part: the top, crop and filter action rows show or hide with it, and the page
 * content fades to zero alpha when the mode value is 1 while the crop overlay fades in over it.
 * Page data flows from the view model's pages into a remembered ImageKey list. That list feeds
 * either a single CertPaper or a scrolling list.
 */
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
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.Box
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
import app.drawing.ImageKey
import app.compose2.ActionBarContent
import app.compose2.BannerAd
import app.compose2.bottomMenuBar
import app.ui.cert.CertProcComposables.CertPaper

/**
 * Holds the state and fixed sizes the composable reads; topInset, bottomInset, actionHeight and
 * scrollState are handed to the crop overlay.
 */
class CertProcScreen(
    val viewModel: CertProcState,
    val transition: Transition<ImgProcActionMode>,
    val anchorState: MutableState<Dp>,
    val scrollState: MutableState<Dp>,
    val adHeight: Dp,
    val topInset: Dp,
    val bottomInset: Dp,
    val actionHeight: Dp
) {
    /**
     * Must run inside a constraint layout content scope, because each child is placed only through
     * its layoutId string; renaming an id here needs the matching constraint renamed too.
     */
    @OptIn(ExperimentalAnimationApi::class, ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        // The back action forwards to the current fragment and does nothing while fragment is
        // null.
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = viewModel.title.value,
            titleAlignment = Alignment.CenterHorizontally,
            backgroundColor = Color.Transparent,
            backActions = { viewModel.fragment.value?.handleBackPress() },
            trailing = viewModel.completeButtonContent()
        )
        // Visibility is checked against the transition's target mode, so the 120 ms expand and
        // fade starts as soon as the mode changes.
        transition.AnimatedVisibility(
            visible = { ScreenLambda.isNotModeZero(it) as Boolean },
            modifier = Modifier.layoutId("topActions"),
            enter = expandVertically(tween(120)) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120)) + fadeOut(tween(120), 0f),
            content = viewModel.topActionsContent()
        )
        // Example: a transition toward a mode whose value is 1 animates alpha from 1 to 0, and a
        // move back to any other value animates it to 1; touchFilter receives this same state.
        val alphaByTransition = transition.animateFloat(label = "contentAlpha") {
            if (it.value == 1) 0f else 1f
        }
        // Starts empty, so the first frame shows no pages until the effect below has run and
        // filled it.
        val pages = remember { mutableStateOf(emptyList<ImageKey>()) }
        // Relaunched when the page list or any page's change count changes
        LaunchedEffect(viewModel.pages.toList(), viewModel.pages.toList().sumOf { it.scanState.scanType }) {
            // Rebuilds the whole list, pairing each page's origin URI with its scan state.
            pages.value = viewModel.pages.map { ImageKey(it.originUri, it.scanState) }
        }
        // Both branches tag their root "content" and apply the same fade and touch filter, so
        // either one fills the same slot.
        if (viewModel.isSinglePageMode()) {
            // The single page gets isFirst set to true and an onChange callback built from the
            // view model and the pages state.
            CertPaper(
                images = pages.value,
                certType = viewModel.certType,
                modifier = Modifier
                    .layoutId("content")
                    .alpha(alphaByTransition.value)
                    .pointerInteropFilter(onTouchEvent = touchFilter(alphaByTransition)),
                isFirst = true,
                onChange = PageListContent(viewModel, pages)
            )
        } else {
            // The scroll state is held by the view model rather than remembered here.
            LazyColumn(
                modifier = Modifier
                    .layoutId("content")
                    .alpha(alphaByTransition.value)
                    .pointerInteropFilter(onTouchEvent = touchFilter(alphaByTransition)),
                state = viewModel.listState,
                content = { PageListContent(pages, viewModel)(this) }
            )
        }
        // The crop overlay takes its own "cropContent" slot, placed as "content" is, and is emitted
        // later, so it sits over the faded page content.
        transition.AnimatedVisibility(
            visible = { ScreenLambda.isModeOne(it) as Boolean },
            modifier = Modifier.layoutId("cropContent"),
            enter = fadeIn(initialAlpha = 0f),
            exit = fadeOut(targetAlpha = 0f)
        ) { CropContentLambda(viewModel, topInset, bottomInset, actionHeight, scrollState)(this) }
        // Not tied to the transition, so the ad keeps its "bottomAd" slot in every mode.
        BannerAd(
            modifier = Modifier.layoutId("bottomAd"),
            slotId = "1002-2-4",
            bottomContent = ScreenLambda.impressionLogger4,
            topContent = ScreenLambda.clickLogger4,
        )
        // Crop actions follow isModeOneAlt rather than isModeOne, and expand from the top edge
        // over 120 ms.
        transition.AnimatedVisibility(
            visible = { ScreenLambda.isModeOneAlt(it) as Boolean },
            modifier = Modifier.layoutId("cropActions"),
            enter = expandVertically(tween(120), Alignment.Top) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120), Alignment.Top) + fadeOut(tween(120), 0f)
        ) { AnimatedFooterContent(viewModel)(this) }
        // The Box carries the "bottomActions" layout id because the bottomMenuBar call is given no
        // modifier; this bar stays in every mode.
        Box(modifier = Modifier.layoutId("bottomActions")) {
            bottomMenuBar(28.dp, true, false) { with(BottomMenuBarContent(viewModel)) { Content() } }
        }
        // Shows the view model's thumbnail strip only while isModeTwo holds for the target mode.
        transition.AnimatedVisibility(
            visible = { ScreenLambda.isModeTwo(it) as Boolean },
            modifier = Modifier.layoutId("filterActions"),
            enter = expandVertically(tween(120), Alignment.Top) + fadeIn(tween(120), 0f),
            exit = shrinkVertically(tween(120), Alignment.Top) + fadeOut(tween(120), 0f),
            content = viewModel.thumbnailStripContent()
        )
    }
}
