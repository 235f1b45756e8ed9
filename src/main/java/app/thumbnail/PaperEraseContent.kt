/*
 * The composable body of the paper-erase screen. It emits each region with a layoutId (actionBar,
 * topActions, content, viewRaw, bottomActions, cropActions) so that an enclosing ConstraintLayout
 * can place the regions by those ids. Three of the regions animate through the FilterOption
 * transition, and each visibility predicate is evaluated against the transition's states. State
 * values are read during composition, so a change to contentOffset or to either minimum padding
 * recomposes the pager.
 */
package app.thumbnail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarContent
import app.compose2.bottomMenuBar
import app.crop.model.FilterOption
import app.ui.scan.paper.PaperEraseFragment

class PaperEraseContent(
    private val transition: Transition<FilterOption>,
    private val bottomBarHeight: MutableState<Dp>,
    private val topBarHeight: State<Dp>,
    private val contentOffset: MutableState<Dp>,
    private val eraseState: PaperEraseState,
    private val minPaddingTop: State<Dp>,
    private val minPaddingBottom: State<Dp>
) {

    /**
     * Each layoutId string here must match an id that the surrounding constraint set refers to.
     */
    @Composable
    operator fun invoke() {
        // Back presses go to the fragment held in eraseState; while that reference is null, a
        // press does nothing.
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            titleAlignment = Alignment.CenterHorizontally,
            backgroundColor = Color.Transparent,
            backActions = { eraseState._fragment.value?.handleBackPress() }
        ) { CompleteActionButton(eraseState)(this) }
        // The top actions grow and fade over 120 ms; expandVertically uses its default expansion
        // edge here, unlike the crop actions below.
        val enter: EnterTransition = expandVertically(animationSpec = tween(durationMillis = 120)).plus(
            fadeIn(
                animationSpec = tween(
                    durationMillis = 120
                )
            )
        )
        val exit: ExitTransition = shrinkVertically(animationSpec = tween(durationMillis = 120)).plus(
            fadeOut(
                animationSpec = tween(
                    durationMillis = 120
                )
            )
        )
        // PaperModeFilters.showTopActions is applied to the transition's FilterOption states, so
        // the bar shows or hides as the option changes.
        transition.AnimatedVisibility(
            visible = PaperModeFilters.showTopActions,
            modifier = Modifier.layoutId("topActions"),
            enter = enter,
            exit = exit
        ) { PageCountUpdateBlock(eraseState) }
        Box(
            modifier = Modifier.layoutId("content")
        ) {
            // The pages are passed as a list built by toList(), and the whole pager is shifted
            // vertically by contentOffset.
            PaperEraseImagePager(
                eraseState.pages.toList(),
                Modifier.fillMaxSize().offset(y = contentOffset.value),
                eraseState.rotation,
                eraseState.currentEraseMode(),
                eraseState.isDirty(),
                false,
                minPaddingTop.value,
                minPaddingBottom.value
            )
        }
        // The raw-image toggle uses the default fade timings instead of the 120 ms tweens.
        val enter2: EnterTransition = fadeIn()
        val exit2: ExitTransition = fadeOut()
        transition.AnimatedVisibility(
            visible = PaperEraseLambdas.showViewRaw,
            modifier = Modifier.layoutId("viewRaw"),
            enter = enter2,
            exit = exit2
        ) { RawImageToggleContent(eraseState) }
        // (the banner ad, BannerAd with its height handler: parked in PaperEraseContent.2.kt)
        Box(Modifier.layoutId("bottomActions")) { bottomMenuBar(
            17.dp,
            true,
            false
        ) { BottomMenuBarContent(eraseState)(this) } }
        // Setting expandFrom and shrinkTowards to Alignment.Top makes the crop actions unfold
        // downward from their top edge and fold back toward it.
        val enter3: EnterTransition = expandVertically(
            animationSpec = tween(durationMillis = 120),
            expandFrom = Alignment.Top
        ).plus(fadeIn(animationSpec = tween(durationMillis = 120)))
        val exit3: ExitTransition = shrinkVertically(
            animationSpec = tween(durationMillis = 120),
            shrinkTowards = Alignment.Top
        ).plus(fadeOut(animationSpec = tween(durationMillis = 120)))
        transition.AnimatedVisibility(
            visible = PaperModeFilters.showCropActions,
            modifier = Modifier.layoutId("cropActions"),
            enter = enter3,
            exit = exit3
        ) { CountEditState(eraseState) }
    }
}
