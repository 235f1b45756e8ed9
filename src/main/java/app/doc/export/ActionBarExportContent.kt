/*
 * Renders a white 16sp clickable label showing the export string inside a row, with a tap handled
 * by StateAction mode 0.
 */
package app.doc.export

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.MediumText
import com.norvetor.scanner.R

@Composable
internal fun RowScope.ActionBarExportContent(viewModel: DocPageState) {
    MediumText(
        text = stringResource(R.string.export),
        modifier = Modifier
            .clickable(onClick = { StateAction(0, viewModel)() })
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 16.sp
    )
}
