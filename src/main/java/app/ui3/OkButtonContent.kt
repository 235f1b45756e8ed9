/*
 * Shows a 40dp check icon whose click is handled by a ClickAdapter built over a CountComposeState
 * with kind 0.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvetor.scanner.R
import app.util3.c_2
import app.compose2.image

internal class OkButtonContent(val state: CountComposeState) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val modifier = Modifier.size(40.dp)
        // Remembered per state, so recomposition keeps one adapter instead of allocating a new
        // one.
        val clickable = remember(state) { ClickAdapter(state, 0) }
        image(R.drawable.ic_yes_black, c_2.k(modifier, false, false, null, null, clickable, 63).padding(8.dp))
    }
}
