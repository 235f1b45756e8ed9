package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.norvetor.scanner.R
import app.crop.model.CropAction
import app.compose2.BottomMenuId
import app.compose2.bottomMenuItemBordered

/** Bottom menu bar with the All, Auto and Rotate items. */
class BottomMenuBarContent(
    private val host: OcrPageState,
    private val kind: Int,
) {
    @Composable
    fun RowScope.Content() {
        // kind 0 passes adapter kinds 0 to 2, and any other kind passes 3 to 5. The menu ids stay
        // 100, 110 and 120 either way.
        val base = if (kind == 0) 0 else 3
        // The highlight follows the current page's crop action. A null page highlights neither All
        // nor Auto, and Rotate is never highlighted.
        bottomMenuItemBordered(
            R.drawable.ic_all,
            R.string.all,
            null,
            BottomMenuId(100),
            false,
            host.currentPage?.scanState?.crop == CropAction.ALL,
            0L,
            0L,
            0L,
            BottomMenuClickAdapter(host, base),
        )
        bottomMenuItemBordered(
            R.drawable.ic_auto,
            R.string.auto,
            null,
            BottomMenuId(110),
            false,
            host.currentPage?.scanState?.crop == CropAction.AUTO,
            0L,
            0L,
            0L,
            BottomMenuClickAdapter(host, base + 1),
        )
        bottomMenuItemBordered(
            R.drawable.ic_rotate,
            R.string.rotate,
            null,
            BottomMenuId(120),
            false,
            false,
            0L,
            0L,
            0L,
            BottomMenuClickAdapter(host, base + 2),
        )
    }
}
