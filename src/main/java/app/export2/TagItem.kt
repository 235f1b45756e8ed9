/*
 * Draws one tag chip in a lazy list: a 24 dp tall rounded box whose fill, border and text colour
 * depend on whether it is selected. Its text comes from TagLabels.toText. A tap wraps the tag in a
 * TagLabels and passes that to onClick, with no indication drawn. Every chip but the first gets a
 * 12 dp start gap.
 */
package app.export2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.ToolColors
import app.util3.ClickableKt2
import app.tag.TagItem as TagLabels

@Composable
fun LazyItemScope.TagItem(selected: Boolean, index: Int, onClick: (Any?) -> Unit, tag: Any) {
    val modifier: Modifier
    val textColor: Color
    // Selected chips use the same colour for fill and border. Unselected chips share one colour
    // between border and text.
    if (selected) {
        modifier = Modifier
            .background(Color(0x1A07BE8B), RoundedCornerShape(4.dp))
            .border(1.dp, Color(0x1A07BE8B), RoundedCornerShape(4.dp))
        textColor = ToolColors.ColorSlate
    } else {
        modifier = Modifier
            .background(Color(0x1A999999), RoundedCornerShape(4.dp))
            .border(1.dp, Color(0xFF999999), RoundedCornerShape(4.dp))
        textColor = Color(0xFF999999)
    }
    // Index 0 gets no gap and index 2 gets 12 dp. The padding comes before the background in the
    // chain, so the gap stays unfilled.
    val startPadding = if (index == 0) 0.dp else 12.dp
    Box(
        modifier = ClickableKt2.clickable(
            modifier = Modifier
                .padding(start = startPadding)
                .height(24.dp)
                .then(modifier),
            selected = false,
            enabled = true,
            indication = null,
            interactionSource = null,
            // ActionLambda kind 7 (that grab-bag class is not built): the tap hands on the chip's value wrapped.
            onClick = { onClick(TagLabels(tag)) }
        ).padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = TagLabels.toText(tag),
            color = textColor,
            fontSize = 12.sp
        )
    }
}
