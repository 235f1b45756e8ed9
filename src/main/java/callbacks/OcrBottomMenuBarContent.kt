/*
 * Fills a row with four equal-width bottom menu items: recapture, crop, rotate and delete. Each
 * item forwards its fixed id to model.onMenuAction, so the model decides what every tap does.
 */
package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.doc2.bottomMenuItem
import com.norvetor.scanner.R

// The ids of the four items, as onMenuAction reads them.
private const val BottomMenuClickIdRecapture = 130
private const val BottomMenuClickIdCrop = 70
private const val BottomMenuClickIdRotate = 120
private const val BottomMenuClickIdDelete = 20

@Composable
fun RowScope.OcrBottomMenuBarContent(
    model: OcrPageState,
) {
    // The trailing Unit makes the lambda's type (Int) -> Unit, whatever onMenuAction returns.
    val onMenuAction = { id: Int ->
        model.onMenuAction(id)
        Unit
    }

    bottomMenuItem(
        iconRes = R.drawable.ic_recapture,
        labelRes = R.string.recapture,
        modifier = Modifier.weight(1f),
        clickableWeight = 130,
        onClick = { onMenuAction(BottomMenuClickIdRecapture) },
    )

    bottomMenuItem(
        iconRes = R.drawable.ic_crop,
        labelRes = R.string.crop,
        modifier = Modifier.weight(1f),
        clickableWeight = 70,
        onClick = { onMenuAction(BottomMenuClickIdCrop) },
    )

    bottomMenuItem(
        iconRes = R.drawable.ic_rotate,
        labelRes = R.string.rotate,
        modifier = Modifier.weight(1f),
        clickableWeight = 120,
        onClick = { onMenuAction(BottomMenuClickIdRotate) },
    )

    bottomMenuItem(
        iconRes = R.drawable.ic_delete2,
        labelRes = R.string.delete,
        modifier = Modifier.weight(1f),
        clickableWeight = 20,
        onClick = { onMenuAction(BottomMenuClickIdDelete) },
    )
}
