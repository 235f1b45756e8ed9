/*
 * Clickable complete label that forwards taps to the doodle state's onCompleteClick and is styled
 * as 16 sp slate medium text. The unnamed RowScope context parameter allows calls only from row
 * content, though no row member is used.
 */
package app.scan.doodle

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.MediumText
import app.compose2.ToolColors
import app.util3.clickableItem
import com.norvetor.scanner.R

context(_: RowScope)
@Composable
private fun CompleteActionContent(
    doodleState: DoodleState,
) {
    MediumText(
        text = stringResource(R.string.complete),
        modifier = Modifier
            .clickableItem(
                onClick = { doodleState.onCompleteClick() },
            )
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp,
            ),
        color = ToolColors.ColorSlate,
        fontSize = 16.sp,
    )
}
