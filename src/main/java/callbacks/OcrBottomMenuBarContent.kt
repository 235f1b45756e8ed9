package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose2.bottomMenuItem
import com.norvetor.scanner.R

/**
 * Four items share the row equally, in this fixed order. Each passes its id to model.onMenuAction.
 */
@Composable
fun RowScope.OcrBottomMenuBarContent(
    model: OcrPageState,
) {
    // Returns Unit so the click lambdas fit whatever onMenuAction returns.
    val onMenuAction = { id: Int ->
        model.onMenuAction(id)
        Unit
    }

    bottomMenuItem(
        iconRes = R.drawable.ic_recapture,
        labelRes = R.string.recapture,
        modifier = Modifier.weight(1f),
        clickId = 130,
        onClickSelf = { onMenuAction(BottomMenuClickIdRecapture) },
    )

    bottomMenuItem(
        iconRes = R.drawable.ic_crop,
        labelRes = R.string.crop,
        modifier = Modifier.weight(1f),
        clickId = 70,
        onClickSelf = { onMenuAction(BottomMenuClickIdCrop) },
    )

    bottomMenuItem(
        iconRes = R.drawable.ic_rotate,
        labelRes = R.string.rotate,
        modifier = Modifier.weight(1f),
        clickId = 120,
        onClickSelf = { onMenuAction(BottomMenuClickIdRotate) },
    )

    bottomMenuItem(
        iconRes = R.drawable.ic_delete2,
        labelRes = R.string.delete,
        modifier = Modifier.weight(1f),
        clickId = 20,
        onClickSelf = { onMenuAction(BottomMenuClickIdDelete) },
    )
}
