package app.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util3.clickableItem

/**
 * A bottom bar item (icon over label); a tap hands [id] to [onClick]. The label names it for tests
 * and accessibility.
 */
@Composable
fun bottomMenuItem(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier = Modifier,
    id: BottomMenuId,
    onClick: (BottomMenuId) -> Unit,
) {
    val label = stringResource(labelRes)
    Column(
        modifier = modifier.semantics { contentDescription = label }.clickableItem(onClick = { onClick(id) })
            .padding(top = 8.dp, bottom = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image(iconRes, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(ToolColors.ColorIndigo))
        Spacer(Modifier.height(4.dp))
        Text(text = label, color = ToolColors.ColorIndigo, fontSize = 10.sp)
    }
}
