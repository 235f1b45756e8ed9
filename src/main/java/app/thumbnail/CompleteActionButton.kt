/*
 * Draws a bold "complete" text button in a row, 32 dp tall with 6 dp rounded corners and 18 dp
 * side padding; a tap calls PaperEraseState.onComplete.
 */
package app.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.compose2.primaryTextButton

internal class CompleteActionButton(private val callbacks: PaperEraseState) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        // The click lambda is remembered against callbacks, so recomposition reuses it and only a
        // different state object creates a new one.
        primaryTextButton(
            text = stringResource(R.string.complete),
            modifier = Modifier
                .height(32.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            shape = RoundedCornerShape(6.dp),
            horizontalPadding = 18.dp,
            onClick = remember(callbacks) { { callbacks.onComplete() } }
        )
    }
}
