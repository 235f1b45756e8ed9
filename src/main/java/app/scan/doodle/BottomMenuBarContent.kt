/*
 * Doodle tool bar with three equally weighted items: brush, text and undo. Selection lives in a
 * shared MutableState of BottomMenuId. The brush and text items compare their id against it and
 * write a new id back on click, so at most one of them shows as selected.
 */
package app.scan.doodle

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose2.BottomMenuId
import app.compose2.bottomMenuItem
import com.norvetor.scanner.R

@Composable
private fun RowScope.BottomMenuBarContent(
    toolState: MutableState<BottomMenuId>,
) {
    // The isSelected test uses the same id as actionId; on click, a new BottomMenuId built from
    // the reported value replaces the previous selection.
    bottomMenuItem(
        iconId = R.drawable.ic_brush,
        textId = R.string.brush,
        weight = Modifier.weight(1f),
        actionId = 170,
        isSelected = toolState.value.id == 170,
        selectedColor = Color.White,
        onClick = { toolState.value = BottomMenuId(it) },
    )
    bottomMenuItem(
        iconId = R.drawable.ic_text_add,
        textId = R.string.text,
        weight = Modifier.weight(1f),
        actionId = 180,
        isSelected = toolState.value.id == 180,
        selectedColor = Color.White,
        onClick = { toolState.value = BottomMenuId(it) },
    )
    // Undo's click handler is empty, so tapping it leaves toolState unchanged.
    bottomMenuItem(
        iconId = R.drawable.ic_undo,
        textId = R.string.undo,
        weight = Modifier.weight(1f),
        actionId = 190,
        selectedColor = Color.White,
        onClick = {  },
    )
}
