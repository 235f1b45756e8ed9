/*
 * Builds a lazy-list item for editing a remark: a white sheet with a header holding close, title
 * and complete actions, a native EditText embedded through AndroidView, and a live character
 * counter. The factory creates the EditText once and stores it in evalHandle, so the complete
 * action can read its current text. Its text listener writes the length into charCount, and the
 * counter reads charCount, so it recomposes on each edit. The text is handed to phoenix only when
 * its length is within maxLength.
 */
package app.ui3

import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged

import com.norvetor.scanner.R

@Composable
internal fun LazyItemScope.RemarkInputItem(
    spanFullWidth: Modifier,
    onDismiss: () -> Unit,
    evalHandle: Ref<EditText>,
    maxLength: Int,
    phoenix: (String) -> Unit,
    complete: Float,
    initialBody: String,
    dissolve: String,
    charCount: MutableIntState,
    bottomSpacerDp: State<Dp>,
) {
    // Only the top corners are rounded; padding comes after background, so the white fill covers
    // the padded area too.
    Column(
        spanFullWidth
            .background(ToolColors.ColorWhite, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(20.dp)
    ) {
        Box(Modifier.fillMaxWidth()) {
            DrawableIcon(
                R.drawable.ic_close,
                Modifier.align(Alignment.CenterStart).size(24.dp).appClickable(onClick = { onDismiss() })
            )
            AppText(stringResource(R.string.remark), Modifier.align(Alignment.Center), ToolColors.ColorIndigo, 18.sp)
            Text(
                stringResource(R.string.complete),
                Modifier.align(Alignment.CenterEnd).appClickable(onClick = {
                    val body = evalHandle.value?.text?.toString().orEmpty()
                    if (body.length <= maxLength) {
                        phoenix(body)
                    }
                }),
                ToolColors.ColorSlate,
                18.sp
            )
        }
        Spacer(Modifier.height(16.dp))
        Box {
            // The native text field publishes itself through evalHandle and reports its length to charCount
            AndroidView(
                factory = { context ->
                    EditText(context).apply {
                        // The textSize setter takes this Float in sp.
                        textSize = complete
                        // The initial text is set only when the view is created, and before the
                        // listener is attached, so charCount is not updated for it.
                        setText(initialBody)
                        hint = dissolve
                        // Runs after each edit; a null Editable counts as length 0.
                        doAfterTextChanged { charCount.intValue = it?.length ?: 0 }
                        evalHandle.value = this
                    }
                },
                modifier = Modifier.clipToBounds()
                    .background(Color(0xFFF7F8FA), RoundedCornerShape(12.dp))
                    .height(114.dp)
                    .fillMaxWidth()
            )
            // Aligned inside the Box, the counter sits over the bottom-end corner of the text
            // field.
            Row(
                Modifier.align(Alignment.BottomEnd).padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    charCount.intValue.toString(),
                    color = if (charCount.intValue <= maxLength) Color(0xFF999999) else ToolColors.ColorSurface,
                    fontSize = 12.sp
                )
                Text("/$maxLength", color = Color(0xFF999999), fontSize = 12.sp)
            }
        }
        Spacer(Modifier.height(8.dp))
        // This height follows bottomSpacerDp and changes whenever that state changes.
        Spacer(Modifier.height(bottomSpacerDp.value))
    }
}
