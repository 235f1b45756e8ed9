/*
 * Draws a confirm icon in a row: a 40dp clickable square with its image inset by 8dp, whose click
 * runs ClickActionLambda(owner, 7).
 */
package app.ui.scan2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvetor.scanner.R
import app.compose2.image as DrawableIcon
import app.util3.clickableItem as click

class ActionBarYesIcon(private val owner: PageEditorState) {

    @Composable
    fun RowScope.invoke() {
        // Padding comes after click, so the whole 40dp square takes taps. remember(owner) keeps
        // one lambda until owner changes.
        DrawableIcon(
            resId = R.drawable.ic_yes_black,
            modifier = Modifier.Companion
                .size(40.dp)
                .click(onClick = remember(owner) { ClickActionLambda(owner, 7) })
                .padding(8.dp)
        )
    }
}
