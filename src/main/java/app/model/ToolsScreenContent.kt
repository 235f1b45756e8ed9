package app.model

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.norvetor.scanner.R
import app.compose2.ToolColors

/**
 * Children are tagged by layoutId, so the parent constraint layout must use the ids title,
 * groupScan, groupConvert and groupDoc. All three groups share groups.onClick.
 */
@Composable
fun ToolsScreenContent(groups: ToolsGroups) {
    val title = stringResource(R.string.tool_title)
    Text(text = title, modifier = Modifier.layoutId("title"), color = ToolColors.ColorSlate, fontSize = 32.sp)
    ToolGroup(title = stringResource(R.string.tool_group_scan), rows = groups.scanRows, modifier = Modifier.layoutId("groupScan"), onClick = groups.onClick)
    ToolGroup(title = stringResource(R.string.tool_group_convert), rows = groups.convertRows, modifier = Modifier.layoutId("groupConvert"), onClick = groups.onClick)
    ToolGroup(title = stringResource(R.string.tool_group_doc), rows = groups.docRows, modifier = Modifier.layoutId("groupDoc"), onClick = groups.onClick)
}
