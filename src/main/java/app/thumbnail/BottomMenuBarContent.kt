/*
 * Fills a row with five equally weighted bottom menu items: recapture, crop, rotate, erase and
 * delete, each tagged with its own BottomMenuId. A tap passes only that id's number to
 * PaperEraseState.onMenuAction, so the state tells the actions apart by number alone.
 */
package app.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose2.BottomMenuId
import app.compose2.bottomMenuItem
import com.norvetor.scanner.R

internal class BottomMenuBarContent(private val callbacks: PaperEraseState) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        // Each item gets weight 1f, so the five split the row width evenly; weight needs the
        // RowScope receiver, which is why it is applied inside with(p1).
        val modifier = Modifier
        // Every item hands its own id to the state's onMenuAction.
        bottomMenuItem(
            iconRes = R.drawable.ic_recapture,
            labelRes = R.string.recapture,
            modifier = with(p1) { modifier.weight(1f) },
            id = BottomMenuId(130),
            onClick = { callbacks.onMenuAction(it.value) }
        )
        val modifier2 = Modifier
        // Crop sends 70. The ids must stay distinct, because two items sharing a value would
        // trigger the same action.
        bottomMenuItem(
            iconRes = R.drawable.ic_crop,
            labelRes = R.string.crop,
            modifier = with(p1) { modifier2.weight(1f) },
            id = BottomMenuId(70),
            onClick = { callbacks.onMenuAction(it.value) }
        )
        val modifier3 = Modifier
        bottomMenuItem(
            iconRes = R.drawable.ic_rotate,
            labelRes = R.string.rotate,
            modifier = with(p1) { modifier3.weight(1f) },
            id = BottomMenuId(120),
            onClick = { callbacks.onMenuAction(it.value) }
        )
        val modifier4 = Modifier
        bottomMenuItem(
            iconRes = R.drawable.ic_erase,
            labelRes = R.string.erase,
            modifier = with(p1) { modifier4.weight(1f) },
            id = BottomMenuId(160),
            onClick = { callbacks.onMenuAction(it.value) }
        )
        val modifier5 = Modifier
        // The order of these calls sets the order of the items along the row, with delete placed
        // last.
        bottomMenuItem(
            iconRes = R.drawable.ic_delete2,
            labelRes = R.string.delete,
            modifier = with(p1) { modifier5.weight(1f) },
            id = BottomMenuId(20),
            onClick = { callbacks.onMenuAction(it.value) }
        )
    }
}
