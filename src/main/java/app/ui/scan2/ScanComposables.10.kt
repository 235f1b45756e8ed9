package app.ui.scan2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.crop.model.HdSize

// Draws a single HD option: its label and, below it, its resolution as "height x width".
@Composable
fun HDItem(
    modifier: Modifier = Modifier,
    size: Int,
    text: String,
    color: Color = Color(4294046453),
    selected: Boolean,
    selectedColor: Color = Color(872415231),
    cornerRadius: Dp = 8.dp
) {
    // Unselected items get a transparent background, so only the selected item shows the rounded
    // highlight.
    val bgColor = if (selected) selectedColor else Color.Transparent

    // Both texts share this weight, so selection bolds label and resolution together.
    val weight = if (selected) FontWeight.Bold else FontWeight.Normal

    // Background is applied before padding, so the rounded highlight covers the padded area;
    // fillMaxHeight makes it span the parent's full height.
    Column(
        modifier
            .fillMaxHeight()
            .background(bgColor, RoundedCornerShape(cornerRadius))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start

    ) {
        Text(text, color = color, fontSize = 14.sp, fontWeight = weight)
        Spacer(Modifier.height(6.dp))
        // Prints height before width, so the label reads "height x width".
        Text(
            "${HdSize.sizeFor(size).height}x${HdSize.sizeFor(size).width}",
            color = color,
            fontSize = 10.sp,
            fontWeight = weight
        )
    }
}
