/*
 * Draws a 40dp tappable check icon in a row; a tap runs the kind-0 action of CropActionRef on the
 * given PageStateHolder.
 */
package app.crop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvetor.scanner.R
import app.compose2.image as ResImage
import app.util3.clickableItem as click

@Composable
fun RowScope.CropActionBarIcon(owner: PageStateHolder) {
    val modifier = Modifier.size(40.dp)
    // Remembered per owner, so recomposition keeps the same callback until the owner changes.
    val action = remember(owner) { CropActionRef(owner, 0) }
    ResImage(
        R.drawable.ic_yes_black,
        modifier.click(onClick = action).padding(8.dp),
    )
}
