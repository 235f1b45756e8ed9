/*
 * Composes the OCR page: an action bar, animated top actions, an image pager whose padding and
 * offset depend on whether pages are selectable, a recognition-language selector, a banner ad and
 * bottom actions. Every piece is tagged with a layoutId, so an enclosing ConstraintLayout
 * positions them. The callbacks are built from the one OcrPageState, and most are remembered per
 * state so recomposition reuses them. Two local states, content height and vertical offset, are
 * handed to CropSizeChangeHandler, which is given to the banner, and they are read by the pager.
 * The one transition drives both animated regions from its FilterOptionNone value.
 */
package callbacks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.layoutId

import com.norvetor.scanner.R

import app.ads.AdSlotId
import app.crop.CropImagePager
import app.compose2.ActionBarContent
import app.compose2.BannerAd
import app.compose2.bottomMenuBar
import app.compose2.bottomMenuBarSpaced
import app.compose2.ComposeHelpers
import app.compose2.image
import app.compose2.MediumText
import app.compose2.ToolColors
import app.crop.model.FilterOptionNone
import app.kotlin.PushUtils
import app.sdk.OcrLang
import app.update.EventReporter
import app.util3.ClickableKt2
import app.ui.scan2.ScreenLambda

class OcrScreenContent(
    private val visibilityTransition: Transition<FilterOptionNone>,
    private val state: OcrPageState,
) {
    /**
     * Must run inside composition; each call rebuilds the screen from the current state, and the
     * layoutId strings name the slots that an enclosing ConstraintLayout constrains.
     */
    @Composable
    operator fun invoke() {
        val s = state
        ActionBarContent(
            modifier = Modifier.layoutId("actionBar"),
            title = stringResource(R.string.ocr),
            titleAlignment = Alignment.CenterHorizontally,
            backgroundColor = Color.Transparent,
            trailing = { OcrNextButton(s) },
        )
        // The visibility predicate is remembered per state instance, so the same callback object
        // survives recomposition until s changes; the 120 ms expand and fade run together.
        visibilityTransition.AnimatedVisibility(
            visible = remember(s) { OcrPageCallback(s, 0) as (FilterOptionNone) -> Boolean },
            modifier = Modifier.layoutId("topActions"),
            enter = expandVertically(animationSpec = tween(120)) + fadeIn(animationSpec = tween(120)),
            exit = shrinkVertically(animationSpec = tween(120)) + fadeOut(animationSpec = tween(120)),
            content = { CropTopActionsContent(s) },
        )
        // Selectable mode shifts space toward the bottom: top 30 dp and bottom 94 dp, versus 54 dp
        // on both sides otherwise.
        val top = if (s.selectable) 30.dp else 54.dp
        val bottom = if (s.selectable) 94.dp else 54.dp
        val barHeight = 46.dp
        // Content height starts at the 46 dp bar height and the pager offset starts at zero; both
        // holders go to CropSizeChangeHandler below, and the pager reads their values on each
        // recomposition.
        val contentHeight = remember { mutableStateOf(barHeight) }
        val offsetY = remember { mutableStateOf(0.dp) }
        Box(
            modifier = Modifier.layoutId("content"),
        ) {
            // Pages are copied into a fresh list on each composition.
            CropImagePager(
                items = s.pages.toList(),
                modifier = Modifier.fillMaxSize().offset(y = offsetY.value),
                pager = s.pager,
                mode = s.getMode(),
                selectable = s.selectable,
                topPadding = top,
                bottomPadding = bottom,
                contentHeight = contentHeight.value,
                onItemSize = CropChangeHandler(s),
            )
        }
        Row(
            modifier = Modifier.layoutId("lang"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.recognizeLanguageLabel),
                color = ToolColors.ColorIndigo,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Remembered per state so the click handler keeps its identity across recompositions.
            val clickHandler = remember(s) { OcrClickHandler(s, 2) }
            val shape = RoundedCornerShape(16.dp)
            val rowBase = Modifier.height(28.dp).clip(shape)
            val rowContainer = ComposeHelpers.roundedBackground(16f, rowBase, 0xFFEFF9F6)
            Row(
                modifier = ClickableKt2.clickable(rowContainer, false, false, ripple(), null, clickHandler, 47),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The cast throws ClassCastException unless the title state currently holds an
                // OcrLang; its value picks the string resource shown.
                val langLabelId = PushUtils.getOcrLangStringRes((s.title.value as OcrLang).value)
                MediumText(
                    text = stringResource(langLabelId),
                    modifier = Modifier.padding(start = 10.dp),
                    color = ToolColors.ColorSlate,
                    fontSize = 14.sp,
                )
                image(
                    resId = R.drawable.ic_arrow_right_green,
                    modifier = Modifier.padding(start = 4.dp, end = 6.dp),
                )
            }
        }
        // Keys include top and bottom, so toggling selectable rebuilds the handler with the new
        // paddings.
        val handler2 = remember(s, contentHeight, barHeight, offsetY, top, bottom) {
            CropSizeChangeHandler(s, barHeight.value, top.value, bottom.value, contentHeight, offsetY)
        }
        // Both reporters use the banner's slot id and differ only in their second argument.
        val reporter1 = remember(AdSlotId("1002-2-6")) { EventReporter("1002-2-6", 3) }
        val reporter2 = remember(AdSlotId("1002-2-6")) { EventReporter("1002-2-6", 4) }
        BannerAd(
            slotId = "1002-2-6",
            modifier = Modifier.layoutId("bottomAd"),
            leadingContent = handler2,
            bottomContent = reporter1,
            topContent = reporter2,
        )
        // Selectable pages get a bottom menu bar plus crop actions that expand from their top edge
        // while the transition's filter value satisfies ScreenLambda.isFilterOne; otherwise a 60
        // dp spaced bar holds BottomMenuBarContent.
        if (s.selectable) {
            Box(modifier = Modifier.layoutId("bottomActions")) {
                bottomMenuBar(28.dp, true, false) { OcrBottomMenuBarContent(s) }
            }
            visibilityTransition.AnimatedVisibility(
                visible = { ScreenLambda.isFilterOne(it) as Boolean },
                modifier = Modifier.layoutId("cropActions"),
                enter = expandVertically(animationSpec = tween(120), expandFrom = Alignment.Top) + fadeIn(animationSpec = tween(120)),
                exit = shrinkVertically(animationSpec = tween(120), shrinkTowards = Alignment.Top) + fadeOut(animationSpec = tween(120)),
                content = { OcrAnimatedContent(s) },
            )
        } else {
            bottomMenuBarSpaced(
                modifier = Modifier.layoutId("bottomActions"),
                height = 60.dp,
                content = { with(BottomMenuBarContent(s, 1)) { Content() } },
            )
        }
    }
}
