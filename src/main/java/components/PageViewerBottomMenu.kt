package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.BottomMenuId
import app.compose2.image
import app.util3.clickableItem

// The page viewer's bottom menu (app.doc.export.BottomMenuVisibility), written from its calls:
// the components package holds no such bar or item.

/** A bar of the given colour holding a row of items; autoEnlargeSpace is not used by its caller's layout. */
@Composable
fun BottomMenuBar(
    backgroundColor: Color,
    @Suppress("UNUSED_PARAMETER") autoEnlargeSpace: Boolean,
    content: @Composable RowScope.() -> Unit,
) {
    Row(Modifier.fillMaxWidth().background(backgroundColor).padding(vertical = 6.dp), verticalAlignment = Alignment.Top, content = content)
}

/** One item: an icon over its label, both tinted; a tap hands the item's id on. The label names it for tests and accessibility. */
@Composable
fun bottomMenuItem(
    iconRes: Int,
    labelRes: Int,
    modifier: Modifier,
    id: Int,
    tint: Color,
    onItemClick: (BottomMenuId) -> Unit,
) {
    val label = stringResource(labelRes)
    Column(
        modifier = modifier.semantics { contentDescription = label }.clickableItem(onClick = { onItemClick(BottomMenuId(id)) }).padding(top = 8.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        image(iconRes, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(tint))
        Spacer(Modifier.height(4.dp))
        Text(text = label, color = tint, fontSize = 10.sp)
    }
}
