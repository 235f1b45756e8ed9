/*
 * Draws a top action bar tagged with layout id "topActions" so a constraint layout can place it,
 * with a coral close icon, a centered title and actions drawn from the scan state.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.layoutId
import app.compose2.ActionBarContent
import app.compose2.ToolColors
import com.norvetor.scanner.R

class ImgProcTopActionsContent(
    val state: ScanState,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A position of 3 shows the recognize-region title; any other position shows the crop
        // title.
        ActionBarContent(Modifier.layoutId("topActions"),
            if (state.position == 3) stringResource(R.string.recognizeRegion)
            else stringResource(R.string.crop), Alignment.CenterHorizontally,
            navigationIcon = R.drawable.ic_close,
            tint = ToolColors.ColorCoral,
            actionState = CropOverlayContent(state = state)
        )
    }
}
