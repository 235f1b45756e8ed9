package callbacks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBar
import app.compose2.ToolColors
import com.norvetor.scanner.R

@Composable
internal fun AnimatedVisibilityScope.CropTopActionsContent(state: OcrPageState) {
    val title = stringResource(R.string.crop)
    val centerHorizontally = Alignment.CenterHorizontally
    // The "topActions" layoutId must match the id used by the enclosing constraint layout, or the
    // bar will not be placed.
    ActionBar(
        Modifier.layoutId("topActions"),
        title,
        centerHorizontally,
        navigationIcon = R.drawable.ic_close,
        colors = ToolColors.ColorCoral,
    ) {
        // The trailing slot holds the confirm button, which is tied to the same page state.
        ActionBarContentLambda(state)
    }
}
