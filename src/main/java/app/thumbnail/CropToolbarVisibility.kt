/*
 * Renders the crop mode's action bar with a centered crop title, a close icon and a coral
 * container color, and fills its action slot with CropToolbarActions bound to the same state.
 */
package app.thumbnail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.layoutId
import app.thumbnail.PaperEraseState
import app.ui.widget.ActionBarLayout
import app.compose2.ToolColors
import com.norvetor.scanner.R

@Composable
fun AnimatedVisibilityScope.CropToolbarVisibility(
    viewModel: PaperEraseState,
) {
    ActionBarLayout(
        modifier = Modifier.layoutId("topActions"),
        title = stringResource(R.string.crop),
        titleAlignment = Alignment.CenterHorizontally,
        navigationIcon = R.drawable.ic_close,
        containerColor = ToolColors.ColorCoral,
    ) {
        CropToolbarActions(viewModel)
    }
}
