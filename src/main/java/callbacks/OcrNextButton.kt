/*
 * Draws the bold next button inside a row, 32 dp high with 6 dp rounded corners, and builds its
 * click handler from the shared OCR page state.
 */
package callbacks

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

@Composable
fun RowScope.OcrNextButton(
    state: OcrPageState,
) {
    val text = stringResource(id = R.string.next)
    // Keyed on state, remember keeps one handler across recompositions and builds a new one only
    // when a different state object is passed.
    val onClick = remember(state) { OcrClickHandler(state, 0) }
    primaryTextButton(
        text = text,
        modifier = Modifier.height(32.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        shape = RoundedCornerShape(6.dp),
        horizontalPadding = 18.dp,
        onClick = onClick,
    )
}
