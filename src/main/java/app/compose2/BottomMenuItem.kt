package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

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
) = components.bottomMenuItem(iconRes, labelRes, modifier, id.value, ToolColors.ColorIndigo, onClick)
