package app.compose2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A bottom-bar item that shows whether it is on and may be disabled, as the manual eraser's bar
 * calls it (no item of this form existed): an icon over its label, in the accent colour while
 * [isSelected], greyed and not clickable unless [isEnabled].
 */
@Composable
fun bottomMenuItem(
    icon: Int,
    title: Int,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    val tint = when {
        !isEnabled -> Color(0xFFB3B3B3)
        isSelected -> ToolColors.ColorSlate
        else -> ToolColors.ColorIndigo
    }
    Column(
        modifier = Modifier.clickable(enabled = isEnabled, onClick = onClick).padding(top = 8.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image(icon, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(tint))
        Spacer(Modifier.height(4.dp))
        Text(text = stringResource(title), color = tint, fontSize = 10.sp)
    }
}
