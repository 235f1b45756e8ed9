/*
 * Draws the filter picker: a horizontal strip of thumbnail tiles above a checkbox row for applying
 * the choice to every page. ImgFilterMenu keeps no state of its own. Selection and check state
 * arrive as parameters, and taps leave only through the two optional callbacks, so the caller must
 * pass updated values back before anything on screen changes. ImgFilterMenuItem draws one tile and
 * takes its label from the item's size field.
 */
package app.image3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvetor.scanner.R

import app.util3.clickableItem
import app.compose2.ToolColors
import app.compose2.CheckBoxes.checkBox

@Composable
fun ImgFilterMenu(
    items: List<Thumbnail>,
    modifier: Modifier = Modifier,
    selected: Thumbnail? = null,
    checked: Boolean = false,
    onItemClick: ((Thumbnail) -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // An empty list draws nothing at all, not even the checkbox row.
    if (items.isEmpty()) return

    Column(
        modifier = modifier.background(ToolColors.ColorWhite)
    ) {
        // The 96dp height minus 13dp padding at top and bottom leaves 70dp, exactly the tile
        // height set in ImgFilterMenuItem.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A tile is highlighted when it equals selected, so a null selection highlights no
            // tile. With a null onItemClick, tiles still take taps but do nothing.
            items(items) { item ->
                ImgFilterMenuItem(
                    item = item,
                    modifier = Modifier.clickable { onItemClick?.invoke(item) },
                    selected = item == selected,
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            checkBox(
                checked = checked,
                onToggle = onCheckedChange,
            )
            // 点击文字同样切换勾选状态
            val onTextClick = remember(onCheckedChange, checked) {
                { onCheckedChange?.invoke(!checked); Unit }
            }
            Text(
                text = stringResource(R.string.applyToAllPages),
                modifier = Modifier.clickableItem(enabled = true, onClick = onTextClick),
                color = ToolColors.ColorIndigo,
                fontSize = 14.sp,
            )
        }
    }
}

@Composable
fun ImgFilterMenuItem(
    item: Thumbnail,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // The border color always equals the background color, so selection shows only through the
    // fill and text colors.
    val bgColor = if (selected) Color(0xFF3A3E42) else Color(0xFFF1F2F5)
    val textColor = if (selected) Color(0xFFF1F2F5) else ToolColors.ColorIndigo
    val borderColor = if (selected) Color(0xFF3A3E42) else Color(0xFFF1F2F5)

    // Values 0 to 6 each select one label. Any other value, for example 7 or -1, falls back to the
    // raw label.
    val label = when (item.size) {
        0 -> stringResource(R.string.filterRaw)
        1 -> stringResource(R.string.filterBrighten)
        2 -> stringResource(R.string.filterEnhanceSharpen)
        3 -> stringResource(R.string.filterGrayScale)
        4 -> stringResource(R.string.filterBlackWhite)
        5 -> stringResource(R.string.filterSaveInk)
        6 -> stringResource(R.string.filterNoShadow)
        else -> stringResource(R.string.filterRaw)
    }

    // The caller's modifier, which carries the click, comes first, so the whole fixed 68×70dp tile
    // responds to taps.
    Column(
        modifier = modifier
            .then(
                Modifier
                    .background(color = bgColor, shape = RoundedCornerShape(8.dp))
                    .border(2.dp, borderColor, RoundedCornerShape(8.dp))
            )
            .width(68.dp)
            .height(70.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // The 46dp image plus the 24dp label box fill the 70dp tile exactly. Crop fills the width
        // and cuts off any overflow. Only the top corners are rounded, to match the tile's
        // outline.
        Image(
            bitmap = item.thumb.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .height(46.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            contentScale = ContentScale.Crop,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A single line keeps a long label inside the fixed 24dp box.
            Text(
                text = label,
                color = textColor,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
    }
}
