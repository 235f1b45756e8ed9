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
 * groupScan, groupConvert and groupDoc. All three groups share groups.selected.
 */
@Composable
fun ToolsScreenContent(groups: ProductGroups) {
    val title = stringResource(R.string.tool_title)
    Text(text = title, modifier = Modifier.layoutId("title"), color = ToolColors.ColorSlate, fontSize = 32.sp)
    ToolGroup(title = stringResource(R.string.tool_group_scan), list = groups.filterItems, modifier = Modifier.layoutId("groupScan"), onToolClick = groups.selected)
    ToolGroup(title = stringResource(R.string.tool_group_convert), list = groups.sizeItems, modifier = Modifier.layoutId("groupConvert"), onToolClick = groups.selected)
    ToolGroup(title = stringResource(R.string.tool_group_doc), list = groups.formatItems, modifier = Modifier.layoutId("groupDoc"), onToolClick = groups.selected)
}
