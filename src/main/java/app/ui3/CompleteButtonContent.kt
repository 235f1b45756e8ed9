/*
 * Draws the bold Complete button of a count screen row; clicking it saves the current count into
 * the scan page state.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.compose2.primaryTextButton

internal class CompleteButtonContent(val state: CountState) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Kind 1 takes ClickAdapter's else branch: message must hold a String and is trimmed,
        // counts are copied by toList, then onAction runs only if set.
        primaryTextButton(stringResource(R.string.complete), Modifier.height(32.dp), 16.sp, FontWeight.Bold, RoundedCornerShape(6.dp), horizontalPadding = 18.dp, onClick = ClickAdapter(state, 1))
    }
}
