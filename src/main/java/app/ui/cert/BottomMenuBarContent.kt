/*
 * Fills a row with the bottom menu's four entries, each weighted 1 so they share the width
 * equally, and each wired to a click handler over the shared state.
 */
package app.ui.cert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose2.ToolColors
import com.norvetor.scanner.R
import components.bottomMenuItem

class BottomMenuBarContent(private val owner: CertProcState) {

    @Composable
    fun RowScope.Content() {
        // 130, 70, 80 and 20 are the codes onBottomMenuClick handles for recapture, crop, filter
        // and delete.
        bottomMenuItem(R.drawable.ic_recapture, R.string.recapture, Modifier.weight(1.0f), 130, ToolColors.ColorIndigo, BottomMenuClickHandler(owner, 0))
        bottomMenuItem(R.drawable.ic_crop, R.string.crop, Modifier.weight(1.0f), 70, ToolColors.ColorIndigo, BottomMenuClickHandler(owner, 1))
        bottomMenuItem(R.drawable.ic_filter2, R.string.imageFilter, Modifier.weight(1.0f), 80, ToolColors.ColorIndigo, BottomMenuClickHandler(owner, 2))
        bottomMenuItem(R.drawable.ic_delete2, R.string.delete, Modifier.weight(1.0f), 20, ToolColors.ColorIndigo, BottomMenuClickHandler(owner, 3))
    }
}
