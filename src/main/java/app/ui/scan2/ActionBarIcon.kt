/*
 * Draws a 40dp tappable check icon in a row and runs a ClickActionLambda built from the scan state
 * and the constant 4 on each tap.
 */
package app.ui.scan2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.compose2.image
import com.norvetor.scanner.R

@Composable
fun RowScope.ActionBarIcon(vsc: ScanState) {

    // Keyed on vsc, so the same click handler is reused across recompositions and rebuilt only
    // when a different scan state instance arrives.
    val act = remember(vsc) {
        ClickActionLambda(vsc, 4)
    }


    image(
        iconRes = R.drawable.ic_yes_black,
        innerMod = Modifier
            .size(40.dp)
            .clickable(onClick = act)
            .padding(8.dp),
    )
}
