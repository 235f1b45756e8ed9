package app.thumbnail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.cache.UserSettings
import app.compose2.ToolColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Brush size row: a label, a slider for 1 to 16, then a thin divider.
 */
class SizeRowContent(
    private val viewModel: BrushSizeState,
    private val expanded: MutableState<Boolean>,
    private val selected: MutableState<Boolean>,
    private val scope: CoroutineScope
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Row(
            modifier = Modifier.padding(start = 22.dp, end = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(id = R.string.size), fontSize = 14.sp, color = ToolColors.ColorSlate)
            Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
            // While the size changes its preview shows; it hides a second after, and the size is kept.
            Slider(
                value = viewModel.brushSize.floatValue.coerceIn(1.0f, 16.0f),
                valueRange = 1.0f..16.0f,
                onValueChange = {
                    viewModel.brushSize.floatValue = it
                    viewModel.sliderState.penSize.floatValue = it * 2.0f - 2.0f
                    selected.value = true
                },
                onValueChangeFinished = {
                    UserSettings.settings.encode("brushSize", viewModel.brushSize.floatValue)
                    scope.launch {
                        delay(1000L)
                        selected.value = false
                    }
                },
                modifier = Modifier.weight(1f)
            )
        }
        // A 0.5dp light grey line separates this row from whatever follows.
        Divider(
            thickness = androidx.compose.ui.unit.Dp(0.5f),
            color = Color(0xFFF0F0F0)
        )
    }
}
