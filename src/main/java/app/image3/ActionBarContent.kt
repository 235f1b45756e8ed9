/*
 * Shows one confirm icon in a row-scoped action bar and sends each tap to an OkClickHandler built
 * around the given loader.
 */
package app.image3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvetor.scanner.R

import app.util3.clickableItem
import app.compose2.image

@Composable
fun RowScope.ActionBarContent(viewModel: ThumbnailLoader) {
    // Keyed on viewModel, so recomposition reuses one handler object and builds a new one only
    // when a different loader is passed in.
    val handler = remember(viewModel) { OkClickHandler(viewModel) }

    // Padding follows `clickableItem`, so the whole 40dp takes taps while the icon draws in 24dp.
    image(
        resId = R.drawable.ic_yes_black,
        modifier = Modifier
            .size(40.dp)
            .clickableItem(onClick = handler)
            .padding(8.dp),
    )
}
