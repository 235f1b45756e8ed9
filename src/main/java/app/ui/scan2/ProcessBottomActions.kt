package app.ui.scan2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.compose2.ToolColors
import com.norvetor.scanner.R
import components.bottomMenuItem
import kotlinx.coroutines.launch

/**
 * The page screen's bottom menu. Recapture, crop, rotate and delete hand their id to the state's
 * onKeyEvent; the filter item opens the filter screen over the pages (RecomposeInvalidator).
 */
class ProcessBottomActions(private val owner: PageEditorState) {

    @Composable
    fun RowScope.Content() {
        val onMenu = { id: app.compose2.BottomMenuId -> owner.onKeyEvent(id.value) }
        bottomMenuItem(R.drawable.ic_recapture, R.string.recapture, Modifier.weight(1.0f), 130, ToolColors.ColorIndigo, onMenu)
        bottomMenuItem(R.drawable.ic_crop, R.string.crop, Modifier.weight(1.0f), 70, ToolColors.ColorIndigo, onMenu)
        bottomMenuItem(R.drawable.ic_filter2, R.string.imageFilter, Modifier.weight(1.0f), 80, ToolColors.ColorIndigo) {
            owner.fragmentRef.value?.lifecycleScope?.launch { RecomposeInvalidator(owner)() }
        }
        bottomMenuItem(R.drawable.ic_rotate, R.string.rotate, Modifier.weight(1.0f), 120, ToolColors.ColorIndigo, onMenu)
        bottomMenuItem(R.drawable.ic_delete2, R.string.delete, Modifier.weight(1.0f), 20, ToolColors.ColorIndigo, onMenu)
    }
}
