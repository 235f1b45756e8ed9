/*
 * Draws a teal action bar with a centered white title taken from state.title. Its only action is a
 * white Export label that calls state.export when tapped.
 */
package app.doc.export

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import components.ActionBar
import app.compose2.MediumText
import app.compose2.ToolColors
import modifiers.clickableItem

@Composable
private fun AnimatedVisibilityScope.StatusTextVisibility(
    state: CropState
) {
    ActionBar(
        title = state.title.value,
        titleAlign = Alignment.CenterHorizontally,
        titleColor = Color.White,
        iconColor = Color.White,
        backgroundColor = ToolColors.ColorTeal
    ) {
        MediumText(
            stringResource(R.string.export),
            Modifier
                .clickableItem(onClick = remember(state) { state::export })
                .padding(horizontal = 8.dp, vertical = 4.dp),
            Color.White,
            16.sp
        )
    }
}
