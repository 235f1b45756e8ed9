/*
 * Draws the bold "next" text button for a row: 32 dp tall, 6 dp corners, 18 dp side padding. Its
 * click runs a ClickActionLambda bound to viewModel with code 3.
 */
package app.ui.scan2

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
import app.compose2.primaryTextButton
import com.norvetor.scanner.R

class ActionBarNextButton(
    val viewModel: PageEditorState,
) {
    @Composable
    operator fun RowScope.invoke() {
        primaryTextButton(
            text = stringResource(R.string.next),
            modifier = Modifier.height(32.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            shape = RoundedCornerShape(6.dp),
            horizontalPadding = 18.dp,
            onClick = remember(viewModel) {
                // Because this is built inside remember keyed on viewModel, the handler survives
                // recompositions and is rebuilt only when a different viewModel is passed.
                ClickActionLambda(
                    viewModel,
                    3,
                )
            },
        )
    }
}
