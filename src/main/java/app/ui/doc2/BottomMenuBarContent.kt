/*
 * Lays out five menu entries in the row, in call order, and each click forwards to one action on
 * the given DocActionHandler: modify a page, mark pages, open the add-page menu, recognize pages
 * or export pages. Every entry has weight 1.0f, so the five split the row's width evenly. The
 * clickableWeight value differs for each entry.
 */
package app.ui.doc2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.norvetor.scanner.R

@Composable
fun RowScope.BottomMenuBarContent(state: DocActionHandler) {
    bottomMenuItem(
        iconRes = R.drawable.ic_modify,
        labelRes = R.string.modify,
        modifier = Modifier.weight(1.0f),
        clickableWeight = 200,
        onClick = { state.onModifyPage() },
    )
    bottomMenuItem(
        iconRes = R.drawable.ic_mark,
        labelRes = R.string.remark2,
        modifier = Modifier.weight(1.0f),
        clickableWeight = 140,
        onClick = { state.markPages() },
    )
    bottomMenuItem(
        iconRes = R.drawable.ic_add,
        labelRes = R.string.add,
        modifier = Modifier.weight(1.0f),
        clickableWeight = 10,
        onClick = { state.addPageActionMenu() },
    )
    bottomMenuItem(
        iconRes = R.drawable.ic_ocr3,
        labelRes = R.string.ocr,
        modifier = Modifier.weight(1.0f),
        clickableWeight = 50,
        onClick = { state.recognizePages() },
    )
    bottomMenuItem(
        iconRes = R.drawable.ic_export3,
        labelRes = R.string.export,
        modifier = Modifier.weight(1.0f),
        clickableWeight = 40,
        onClick = { state.exportPages() },
    )
}
