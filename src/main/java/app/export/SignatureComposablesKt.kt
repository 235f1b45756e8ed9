/*
 * Builds a signature-drawing screen: a toolbar with a save action, a square doodle canvas hosted
 * through AndroidView, an overlay palette with a vertical brush-size slider and colour swatches,
 * and a footer with clear, undo and redo. Shared state lives in SignatureScreenState. The slider
 * and swatches write its progress and selectedColor, and the AndroidView update block pushes those
 * into the DrawDoodleView whenever they change. The view is stored in state.view by the factory,
 * so undo and redo only act once the canvas exists. VSlider keeps its own normalised position and
 * reports values through callbacks.
 */
package app.export

import android.annotation.SuppressLint
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.compose2.ToolColors
import app.widget.doodle.DrawDoodleView
import com.norvetor.scanner.R

/**
 * Draws a 28dp colour swatch. When enabled, a 2dp ring in the same colour at 30% alpha surrounds
 * it, and the 2dp padding leaves a gap between the ring and the fill.
 */
@Composable
fun ColorIcon(
    color: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) {
    val ringColor = if(enabled) color.copy(alpha = .3f) else Color.Transparent

    // clickable comes before border and padding, so the whole 28dp area, ring included, takes
    // taps.
    Box(
        modifier = modifier
            .size(28.dp)
            .clickable(onClick = onClick)
            .border(
                2.dp,
                ringColor,
                CircleShape
            )
            .padding(2.dp)
            .background(
                color,
                CircleShape
            ),
    )
}

/**
 * Places toolbar, canvas area and footer through a ConstraintSet keyed by layoutId strings, so
 * each child's layoutId must match one of the refs created below.
 */
@SuppressLint("FrequentlyChangingValue")
@Composable
fun SignatureScreen(state: SignatureScreenState) {
    // This flag is local to the composable and separate from SignatureScreenState.isDrawing; while
    // it is true the palette overlay fades out.
    var isDrawing by remember { mutableStateOf(false) }

    ConstraintLayout(
        // Toolbar on top, footer at the bottom, content in between
        ConstraintSet {
            val toolbar = createRefFor("toolbar")
            val content = createRefFor("content")
            val footer = createRefFor("footer")

            constrain(toolbar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }

            constrain(content) {
                // The 70dp top margin matches the toolbar's 70dp height, so the content starts
                // just below it; the bottom margin keeps it 70dp above the footer's top edge.
                top.linkTo(parent.top, 70.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(footer.top, 70.dp)
            }

            // The footer is pinned only at end and bottom; fillMaxWidth on its Row gives it the
            // full width.
            constrain(footer) {
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        },
        modifier = Modifier.fillMaxSize().background(ToolColors.ColorCoral)
    ) {
        //Toolbar
        Row(
            modifier = Modifier
                .background(
                    color = ToolColors.ColorWhite,
                    RoundedCornerShape(
                        bottomStart = 30.dp,
                        bottomEnd = 30.dp
                    )
                )
                .padding(20.dp, 12.dp)
                .fillMaxWidth()
                .height(70.dp)
                .layoutId("toolbar"),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Text(
                "Signature",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )

            // Saving is delegated to ClickHandlerReference with the state and the number 1; the
            // clear button in the footer passes 0.
            IconButton(
                modifier = Modifier.background(
                    MaterialTheme.colorScheme.primary,
                    CircleShape
                ),
                onClick = ClickHandlerReference(state, 1)
            ) {
                Icon(
                    painterResource(R.drawable.ic_check_),
                    "Save",
                    tint = ToolColors.ColorWhite
                )
            }
        }

        //Content

        ConstraintLayout(
            modifier = Modifier.background(MaterialTheme.colorScheme.background)
                .fillMaxSize().layoutId("content")
        ) {
            // Seeded once from state.progress. remember has no key, so later outside changes to
            // progress do not reset this copy.
            var brushWidth by remember { mutableFloatStateOf(state.progress.floatValue) }

            // Palette overlay, drawn above the canvas through zIndex 1 and shown only while
            // isDrawing is false.
            androidx.compose.animation.AnimatedVisibility(
                modifier = Modifier.constrainAs(createRef()) {
                    start.linkTo(parent.start, 4.dp)
                    end.linkTo(parent.end, 4.dp)
                    top.linkTo(parent.top, 12.dp)
                    width = Dimension.fillToConstraints
                }.zIndex(1f),
                visible = !isDrawing,
                exit = fadeOut(),
                enter = fadeIn()
            ) {
                 Row(
                    modifier = Modifier
                        .background(
                            Color.Black,
                            RoundedCornerShape(30)
                        )
                        .padding(6.dp, 4.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Slider values run from 1 to 16. Each drag reports the new value through the
                    // trailing lambda, which writes both the local copy and state.progress, so the
                    // canvas update picks up the new pen size.
                    VSlider(
                        value = brushWidth,
                        minValue = 1f,
                        maxValue = 16f,
                        thumbSize = 26.dp,
                        stepSize = 8.dp,
                        trackWidth= 120.dp,
                        modifier = Modifier.requiredSize(48.dp, 160.dp),
                        onStart = {
                            isDrawing = false
                        },
                        onChange = {
                            isDrawing = false
                            state.progress.floatValue = brushWidth
                        }
                    ){
                        brushWidth = it
                        state.progress.floatValue = it
                    }


                    Spacer(Modifier.width(8.dp))

                    // One swatch per palette entry. A swatch shows its ring when its packed colour
                    // value equals the selected one, and tapping it copies that colour into
                    // selectedColor.
                    repeat(state.colors.size) {row ->
                        ColorIcon(
                            color = state.colors[row],
                            enabled = state.colors[row].value == state.selectedColor.value
                        ){
                            state.selectedColor = Color(state.colors[row].value)
                        }
                    }
                }
            }

            // The canvas area fills the content constraints, then 20dp padding and aspectRatio(1f)
            // shrink it to a square centred in the remaining space.
            Box(
                modifier = Modifier.background(ToolColors.ColorWhite).constrainAs(
                    ref = createRef()
                ) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                    centerHorizontallyTo(parent)
                    centerVerticallyTo(parent)
                }.padding(20.dp).aspectRatio(1f),
                contentAlignment = Alignment.Center
            ){
                // factory stores the created view in state.view so the footer's undo and redo can
                // reach it. update runs again whenever the state it reads changes, pushing the
                // current pen size and ARGB colour into the view.
                AndroidView(
                    factory = {
                        state.view.value = DrawDoodleView(it).apply {

                        }
                        return@AndroidView state.view.value as DrawDoodleView
                    },
                    update = {
                        it.penSize = state.progress.floatValue
                        it.penColor = state.selectedColor.toArgb()
                    },

                )
            }

        }

        Row(
            modifier = Modifier
                .fillMaxWidth().padding(20.dp).height(70.dp)
                .layoutId("footer"),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Clearing is delegated to ClickHandlerReference with 0. Undo and redo call the view
            // directly and do nothing while state.view is still null.
            FilledIconButton(onClick = ClickHandlerReference(state, 0)) { Icon(painterResource(R.drawable.ic_regenerate), "Clear", tint = Color.White) }

            FilledIconButton(onClick = {
                state.view.value?.undo()
            }) { Icon(painterResource(R.drawable.ic_undo), "undo", tint = Color.White) }

            FilledIconButton(onClick = {
                state.view.value?.redo()
            }) { Icon(painterResource(R.drawable.ic_redo), "redo", tint = Color.White) }
        }

    }
}

/**
 * Vertical slider that maps drag distance to a value between minValue and maxValue. trackWidth
 * sets the track's on-screen length, stepSize its thickness, and padding the thumb's border width.
 */
@Composable
fun VSlider(
    value: Float,
    modifier: Modifier = Modifier,
    minValue: Float = 1f,
    maxValue: Float = 16f,
    stepSize: Dp = 10.dp,
    trackWidth: Dp = 150.dp,
    thumbSize: Dp = 22.dp,
    padding: Dp = 2.dp,
    onStart: (() -> Unit)? = null,
    onChange: (() -> Unit)? = null,
    onValue: (Float) -> Unit = {}
) {

    // Rejects an empty or inverted range, which would otherwise make the division below by
    // maxValue - minValue use zero or a negative span.
    require(minValue < maxValue)

    // Normalised position from 0 to 1. It is computed only on first composition, so a later change
    // to the value parameter is not reflected.
    var heightProgress by remember {
        mutableFloatStateOf(
            (value.coerceIn(minValue, maxValue) - minValue) / (maxValue - minValue)
        )
    }

    val paddingOffset = thumbSize / 2

    Box(
        modifier = modifier
            .wrapContentSize()
            .pointerInput(Unit) {

                // onStart and onChange run on every drag event, not only when the drag begins.
                detectDragGestures { change, dragAmount ->

                    onStart?.invoke()

                    change.consume()

                    // Dragging up gives a negative y, so the position rises. Dividing by the track
                    // length in pixels means one full-track drag spans the whole range; with a
                    // 360px track, dragging up 36px adds 0.1.
                    heightProgress = (heightProgress - dragAmount.y / trackWidth.toPx())
                        .coerceIn(0f, 1f)

                    onChange?.invoke()

                    // Maps the position back to the caller's range, for example 0.5 with range 1
                    // to 16 gives 1 + 15 * 0.5 = 8.5.
                    val value =
                        minValue + (maxValue - minValue) * heightProgress

                    onValue(value)

                }

            },
        contentAlignment = Alignment.BottomCenter
    ) {

        // Background track, inset by half the thumb size at top and bottom so the thumb's centre
        // can reach both ends.
        Box(
            modifier = Modifier
                .padding(vertical = paddingOffset)
                .size(stepSize, trackWidth)
                .background(
                    Color(0x0f000000),
                    RoundedCornerShape(2.dp)
                )
        )

        // The filled part grows up from the bottom, through BottomCenter alignment, to
        // heightProgress of the track length.
        Box(
            modifier = Modifier
                .padding(vertical = paddingOffset)
                .size(stepSize, (heightProgress * trackWidth.value).dp)
                .background(
                    Color(0xFF434350),
                    RoundedCornerShape(2.dp)
                )
        )

        // Raising the thumb by the same fill height keeps its centre on the fill's top edge. At 0
        // the centre sits at thumbSize / 2, the track's bottom, and at 1 it sits at trackWidth
        // plus that amount, the track's top.
        Box(
            modifier = Modifier
                .padding(bottom = (heightProgress * trackWidth.value).dp)
                .size(thumbSize)
                .background(
                    Color.White,
                    CircleShape
                )
                .border(
                    padding,
                    Color(0xFFCCCCCC),
                    CircleShape
                )
        )

    }
}
