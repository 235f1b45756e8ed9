package app.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A white bottom bar: a row of items (shown when showButtons), a thin divider on top when
 * showDivider, and heightDp of space below the row.
 */
@Composable
fun bottomMenuBar(
    heightDp: Dp,
    showButtons: Boolean,
    showDivider: Boolean,
    content: @Composable RowScope.() -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(ToolColors.ColorWhite)) {
        if (showDivider) {
            Box(Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFF0F0F0)))
        }
        if (showButtons) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, content = content)
        }
        Spacer(Modifier.height(heightDp))
    }
}
