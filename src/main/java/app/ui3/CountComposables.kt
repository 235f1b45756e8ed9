/*
 * Draws a bottom-anchored remark editor overlay and a small tip banner for the counting screens.
 * RemarkInput keeps the edited text inside the list item that hosts the field. A separate length
 * state is reset whenever show changes and feeds the counter row, and a single onValueChange
 * updates both. A LaunchedEffect keyed on show opens the soft keyboard when the panel appears and
 * the measured keyboard height is zero or less, and closes the keyboard when the panel hides. Text
 * leaves only through onComplete on the IME Done action, and the close icon only calls
 * onCloseClick.
 */
package app.ui3

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import app.compose2.AppCompositionLocals
import app.context.AppContext
import app.ui.helper.AppHelper
import com.norvetor.scanner.R

/**
 * maxCount caps the text length and remark prefills the field. Nothing here sets show back to
 * false, so after onCloseClick or onComplete the caller has to change show to hide the panel.
 * While show is false no panel is drawn, but the keyboard effect still runs and closes the
 * keyboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemarkInput(
    modifier: Modifier = Modifier,
    remark: String? = null,
    show: Boolean = false,
    maxCount: Int = 50,
    onCloseClick: () -> Unit = EmptyActionLambda,
    onComplete: (String) -> Unit = StringCheckLambda
) {
    val hint = stringResource(R.string.count_remark_input_hint)
    // Length shown by the counter row. It starts at the prefilled remark's length each time the
    // panel opens and follows edits after that.
    val remarkState = remember(show) { mutableIntStateOf(remark?.length ?: 0) }
    // Starts at 0.dp and is not changed in this function, so the spacer below stays at zero height
    // unless this value is changed.
    val keyboardHeight = remember { mutableStateOf(0.dp) }
    // Animates any change of keyboardHeight, so the bottom spacer grows or shrinks smoothly
    // instead of jumping.
    val keyboardHeightAnimated = animateDpAsState(targetValue = keyboardHeight.value, label = "bottomSpace")
    val focusRequester = remember { Ref<FocusRequester>() }
    // If the current activity is not a ComponentActivity, the function returns here before the
    // effect is registered. In that case the keyboard is not touched and no panel is drawn.
    val activity = AppCompositionLocals.LocalActivity.current as? ComponentActivity ?: return
    val displayDensity = LocalDensity.current.density
    // Keyed on Unit, so it is set up once and disposed only when RemarkInput leaves the
    // composition.
    // (DisposableEffect(Unit, DisposableEffectLambda(...)): parked in CountComposables.2.kt until scan2's DisposableEffectLambda builds)
    // Reruns each time show changes, passing the new value on.
    LaunchedEffect(show) {
        // (the body of SoftInputToggle, this effect's compiled frame)
        if (show) {
            // Toggles only when no keyboard height is measured, because toggleSoftInput on an open
            // keyboard would hide it instead.
            if (AppHelper.getKeyboardHeight(activity.window) <= 0) {
                (AppContext.get().getSystemService("input_method") as? InputMethodManager)?.toggleSoftInput(0, 0)
            }
        } else {
            // Hiding the panel also dismisses the keyboard, including on the first composition
            // when show starts out false.
            AppHelper.closeKeyboard(activity)
        }
    }
    // The overlay exists only while show is true. Leaving composition drops the items and their
    // remembered text, so each reopening starts again from remark.
    if (show) {
        // Full-screen scrim of black at alpha 0x4D, about 30 percent, drawn behind the panel.
        val modifier = Modifier.fillMaxSize().background(Color(0x4D000000))
        val arrangement = Arrangement.Bottom
        val alignment = Alignment.CenterHorizontally
        // Laid out bottom-up: the keyboard spacer comes first, the header last
        LazyColumn(
            modifier = modifier,
            reverseLayout = true,
            verticalArrangement = arrangement,
            horizontalAlignment = alignment,
        ) {
            // This is the first item in a reversed list, so the spacer sits at the very bottom and
            // lifts the field above the keyboard by the animated height.
            item {
                Spacer(Modifier.height(keyboardHeightAnimated.value))
            }
            item {
                // Remembered inside this item, so the text is rebuilt from remark whenever the
                // item re-enters composition, for example each time show goes from false to true.
                val textState = remember { mutableStateOf(remark ?: "") }
                // The white rounded card with 15dp padding wraps the field. The decoration box
                // draws its own container inside it, white when focused and light grey when
                // unfocused.
                val modifier = Modifier
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .padding(15.dp)
                // Input longer than maxCount is cut to its first maxCount characters. For example,
                // pasting 60 characters with the default cap of 50 keeps 50. The counter is set
                // from the truncated text, so after any edit it is at most maxCount.
                BasicTextField(
                    value = textState.value,
                    onValueChange = {
                        textState.value = if (it.length > maxCount) it.substring(0, maxCount) else it
                        remarkState.intValue = textState.value.length
                    },
                    modifier = modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 30.sp,
                        color = Color(0xff222222),
                    ),
                    cursorBrush = SolidColor(Color(0xff409eff)),
                    keyboardActions = KeyboardActions(onDone = {
                        onComplete(textState.value)
                    }),
                    keyboardOptions = remember { KeyboardOptions(imeAction = ImeAction.Done) },
                    decorationBox = { innerTextField ->
                        val interactionState = remember { MutableInteractionSource() }
                        val shape = remember { RoundedCornerShape(4.dp) }
                        val colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.White,
                            focusedTextColor = Color(0xff222222),
                            unfocusedContainerColor = Color(0xfff5f7fa),
                            unfocusedTextColor = Color(0xff222222),
                            unfocusedTrailingIconColor = Color(0xffc0c4cc),
                            focusedTrailingIconColor = Color(0xffc0c4cc)
                        )
                        TextFieldDefaults.DecorationBox(
                            value = textState.value,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = false,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = interactionState,
                            placeholder = {
                                Text(hint, fontSize = 16.sp, color = Color(0xffc0c4cc))
                            },
                            colors = colors,
                            contentPadding = PaddingValues(10.dp),
                            container = {
                                TextFieldDefaults.ContainerBox(true, false, interactionState, colors, shape)
                            }
                        )
                    }
                )
            }
            // This is the last item, so the reversed list draws it on top as the header row with
            // the counter, the title and the close button.
            item {
                val modifier = Modifier.padding(vertical = 10.dp)
                val fontSize = 12.sp
                // Read from remarkState, which onValueChange updates, so the counter follows every
                // edit. Before the first edit it shows the prefilled remark's length.
                val remarkCount = remarkState.intValue
                // Formats the current length and the cap into the counter text, for example 12 and
                // 50 with the default cap.
                val remarkCountText = stringResource(R.string.count_remark_input_count, remarkCount, maxCount)
                Box(modifier = modifier.fillMaxWidth()) {
                    Text(
                        text = remarkCountText,
                        fontSize = fontSize,
                        color = Color(0xff998d53),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 15.dp)
                    )
                    Text(stringResource(R.string.count_remark_input_title), fontSize = 16.sp, color = Color(0xff333333), modifier = Modifier.align(Alignment.Center))
                    // Clipping before clickable keeps the ripple rounded. The padding after
                    // clickable lies inside the clickable area, so it enlarges the touch target by
                    // 10dp on each side.
                    Image(
                        painter = painterResource(R.drawable.widget_ic_close_round),
                        contentDescription = "",
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .clickable(
                                indication = LocalIndication.current,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = onCloseClick
                            )
                            .padding(10.dp)
                            .align(Alignment.CenterEnd)
                    )
                }
            }
        }
    }
}

/**
 * A fixed 28dp strip with a warm background and centered 12sp text. Callers set its width through
 * modifier.
 */
@Composable
fun TopTips(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.height(28.dp).background(Color(0xFFFAF5F0)), contentAlignment = Alignment.Center) {
        Text(text = text, fontSize = 12.sp, color = Color(0xFF5F3B1F))
    }
}
