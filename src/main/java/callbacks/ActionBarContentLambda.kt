/*
 * Draws a 40dp image with 8dp inner padding inside a clickable area. The click handler is
 * remembered per state, so recompositions reuse one OcrClickHandler until a different state object
 * is passed in.
 */
package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.image
import com.norvetor.scanner.R
import app.util3.clickableArea

// Confirm button shown at the end of the crop action bar.
@Composable
internal fun RowScope.ActionBarContentLambda(state: OcrPageState) {
    val modifier = Modifier.size(40.dp)
    val onClick = remember(state) { OcrClickHandler(state, 1) }
    image(
        R.drawable.ic_yes_black,
        modifier.clickableArea(onClick = onClick).padding(8.dp),
    )
}
