/*
 * Draws five text tabs, tab0 to tab4. The tab matching selectedTab's value is red and the others
 * are black. Clicking a tab runs a DeferredStateSetter built for its index.
 */
package app.export

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.LongStateHolder
import app.util3.clickableModifier

@Composable
fun TabBarContent(selectedTab: LongStateHolder) {
    for (i in 0..4) {
        // The long value is truncated to Int. A value outside 0 to 4 highlights no tab.
        val isSelected = selectedTab.value.toInt() == i
        val tabName = "tab$i"
        val textSize = 16.sp
        val textColor = if (isSelected) Color.Red else Color.Black
        // Keyed on the holder and the index, so the same callback object is reused across
        // recompositions until either one changes.
        val callback = remember(selectedTab, i) {
            DeferredStateSetter(selectedTab, i, 0)
        }
        Text(
            text = tabName,
            fontSize = textSize,
            color = textColor,
            modifier = Modifier.clickableModifier(
                onClick = callback
            ).padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}
