/*
 * Builds the crop screen's top bar, a shared action bar titled with the crop string and centered
 * horizontally, with a close back icon and a coral background. Its trailing content is the confirm
 * button from ActionBarContentLambda.
 */
package callbacks

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarContent
import app.compose2.ToolColors
import com.norvetor.scanner.R

@Composable
internal fun AnimatedVisibilityScope.CropTopActionsContent(state: OcrPageState) {
    val title = stringResource(R.string.crop)
    val centerHorizontally = Alignment.CenterHorizontally
    // The layout id lets an enclosing constraint layout place this bar through the reference
    // topActions.
    ActionBarContent(
        Modifier.layoutId("topActions"),
        title,
        centerHorizontally,
        backIconRes = R.drawable.ic_close,
        backgroundColor = ToolColors.ColorCoral,
    ) {
        ActionBarContentLambda(state)
    }
}
