package app.ui.scan2

import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged
import app.compose2.ComposeHelpers
import app.compose2.image
import app.export.LayoutLambda
import app.helper.scan.BoundsUpdateLambda
import app.scan.Quad
import com.norvetor.scanner.R

@Composable
fun DistHeightDialog(modifier: Modifier = Modifier, onConfirm: (String) -> Unit = {}) {
    // Holds the input view created by the AndroidView factory below
    val inputRef = remember { Ref<EditText>() }
    val hintText = stringResource(R.string.pleaseEnterHeight)
    // This flag both picks the button colour and gates the click. It starts false, so an untouched
    // dialog cannot confirm.
    val confirmBtnBackground = remember { mutableStateOf(false) }
    Column(modifier = ComposeHelpers.roundedBackground(24f, modifier.wrapContentHeight(), Color.White).padding(horizontal = 24.dp, vertical = 26.dp), verticalArrangement = Arrangement.Top) {
        image(resId = R.drawable.img_dist_height, modifier = Modifier.fillMaxWidth().wrapContentHeight(), contentScale = ContentScale.FillWidth)
        Spacer(modifier = Modifier.height(23.dp))
        Text(text = stringResource(id = R.string.enterCorrectHeight), color = colorResource(id = R.color.text1), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = stringResource(id = R.string.enterCorrectHeightInfo), color = colorResource(id = R.color.dialogContentText), fontSize = 14.sp)
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.wrapContentWidth().height(26.dp).align((Alignment.CenterHorizontally)), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = modifier.height(26.dp).width(98.dp), verticalArrangement = Arrangement.Top) {
                // The factory runs once, so the hint captured here is not refreshed on later
                // recompositions.
                AndroidView(factory = { context ->
                    EditText(context).apply {
                        hint = hintText
                        // The view is kept here so the confirm handler can read its current text
                        // without mirroring every edit into Compose state.
                        inputRef.value = this
                        // The confirm button is enabled only while some text is entered
                        doAfterTextChanged { confirmBtnBackground.value = !it.isNullOrEmpty() }
                    }
                }, modifier = Modifier.height(21.dp).width(98.dp))
                Spacer(Modifier.height(4.dp))
                Box(modifier = Modifier.width(98.dp).height(1.dp).background(colorResource(id = R.color.inputBottomLine)))
            }
            Text(modifier = Modifier.wrapContentWidth().wrapContentHeight(), text = "\uff08m\uff09", color = colorResource(R.color.dialogContentUnit), fontSize = 14.sp)
        }
        Spacer(Modifier.height(29.dp))
        // The translucent colour marks the disabled state shown while no text is entered.
        Box(modifier = ComposeHelpers.roundedBackground(8f, Modifier.align((Alignment.CenterHorizontally)).fillMaxWidth().height(44.dp), if (confirmBtnBackground.value) colorResource(R.color.primary) else Color(0x9907BE8B)).clip(shape = RoundedCornerShape(8.dp)).clickable {
            // The box stays clickable at all times, so this check is what blocks confirming while
            // the field is empty.
            if (confirmBtnBackground.value) {
                // The raw text is passed on without any numeric check, so the callback must handle
                // text that is not a valid height. It reads an empty string if the view has not
                // been created yet.
                onConfirm(inputRef.value?.text?.toString().orEmpty())
            }
        }, contentAlignment = Alignment.Center, content = {
            Text(stringResource(R.string.ok), color = Color.White, fontSize = 18.sp)
        })
        Spacer(Modifier.height(1.dp))
    }
}

/**
 * A new update callback is built from the current quad on each recomposition. The view itself
 * comes from the factory only once.
 */
@Composable
fun EdgeDetect(points: Quad, modifier: Modifier = Modifier) = Box(modifier = modifier, contentAlignment = Alignment.TopStart, content = { AndroidView(factory = LayoutLambda.variant20, modifier = Modifier.fillMaxSize(), update = BoundsUpdateLambda(capturedQuad = points)) })
