package app.thumbnail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.compose2.ActionLambda
import app.ui.scan2.ScreenCallback
import app.util3.RangeUtils
import app.compose2.ToolColors
import app.scan.doodle.DoodleComposeKt
import kotlinx.coroutines.CoroutineScope

/**
 * Brush size row: a label, a slider for 1 to 16, then a thin divider.
 */
class SizeRowContent(
    private val viewModel: BrushSizeState,
    private val expanded: MutableState<Boolean>,
    private val selected: MutableState<Boolean>,
    private val scope: CoroutineScope
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        Row(
            modifier = Modifier.padding(start = 22.dp, end = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(id = R.string.size), fontSize = 14.sp, color = ToolColors.ColorSlate)
            Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
            DoodleComposeKt.slider(
                value = RangeUtils.clamp(viewModel.brushSize.floatValue, 1.0f, 16.0f),
                min = 1.0f,
                max = 16.0f,
                onValueChanged = ClickHandlerLambda(viewModel, 8),
                onValueChangeFinished = remember(expanded, selected) { ActionLambda(14, expanded, selected) },
                content = ScreenCallback(scope, selected, expanded)
            )
        }
        // A 0.5dp light grey line separates this row from whatever follows.
        Divider(
            thickness = androidx.compose.ui.unit.Dp(0.5f),
            color = Color(0xFFF0F0F0)
        )
    }
}
