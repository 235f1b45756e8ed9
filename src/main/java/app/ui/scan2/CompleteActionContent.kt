/*
 * Renders a bold, rounded "complete" text button, 32dp tall with 18dp side padding, inside a row;
 * tapping it runs a handler built from the page editor state.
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

class CompleteActionContent(val actions: PageEditorState) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The handler is remembered per actions instance, so recomposition reuses the same object
        // and only a new actions value builds a fresh one.
        primaryTextButton(stringResource(R.string.complete),
            Modifier.height(32.dp),
            16.sp,
            FontWeight.Bold,
            RoundedCornerShape(6.dp),
            horizontalPadding = 18.dp,
            onClick = remember(actions) { ClickActionLambda(actions, 6) }
        )
    }
}
