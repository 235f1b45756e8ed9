/*
 * Lays out three equally weighted bordered items in a Compose row: All, Auto and Rotate. All and
 * Auto are highlighted when the host's current page has that crop action, which is read during
 * composition. A missing page or scan state highlights neither, and Rotate is never highlighted.
 * Each item gets a BottomMenuClickAdapter bound to the same host.
 */
package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.norvetor.scanner.R
import app.crop.model.CropAction
import app.compose2.BottomMenuId
import androidx.compose.ui.Modifier
import app.compose2.bottomMenuItemBordered

/** Bottom menu bar with the All, Auto and Rotate items. */
class BottomMenuBarContent(
    private val host: OcrPageState,
    private val kind: Int,
) {
    @Composable
    fun RowScope.Content() {
        // Kind 0 gives base 0, so the adapters receive 0, 1 and 2; any other kind gives base 3, so
        // they receive 3, 4 and 5.
        val base = if (kind == 0) 0 else 3
        bottomMenuItemBordered(
            R.drawable.ic_all,
            R.string.all,
            BottomMenuId(100),
            host.getCurrentPage()?.scanState?.crop == CropAction.ALL,
            Modifier.weight(1f),
            BottomMenuClickAdapter(host, base),
        )
        bottomMenuItemBordered(
            R.drawable.ic_auto,
            R.string.auto,
            BottomMenuId(110),
            host.getCurrentPage()?.scanState?.crop == CropAction.AUTO,
            Modifier.weight(1f),
            BottomMenuClickAdapter(host, base + 1),
        )
        bottomMenuItemBordered(
            R.drawable.ic_rotate,
            R.string.rotate,
            BottomMenuId(120),
            false,
            Modifier.weight(1f),
            BottomMenuClickAdapter(host, base + 2),
        )
    }
}
