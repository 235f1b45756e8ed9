/*
 * Shows a 40 dp tappable confirm icon in a row; a tap runs an ActionBarFallbackLambda built from
 * the click handler with index 1.
 */
package app.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvetor.scanner.R
import app.compose2.image
import app.util3.ClickableKt2

internal class ConfirmActionIcon(private val callbacks: ItemClickHandler) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        val modifier = Modifier.size(40.dp)
        // Padding comes after clickable, so the whole 40 dp box takes taps while the icon is drawn
        // 8 dp inside it.
        image(
            resId = R.drawable.ic_yes_black,
            modifier = ClickableKt2.clickable(
                modifier,
                onClick = remember(callbacks) { ActionBarFallbackLambda(callbacks, 1) }
            ).padding(8.dp)
        )
    }
}
