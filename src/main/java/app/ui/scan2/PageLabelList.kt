/*
 * Draws one clickable text per label of the scan page state, in list order. The label whose index
 * equals the mode selector's position is bold and fully white. The others are normal weight and
 * 60% white. Clicking a label calls setMode with that label's index.
 */
package app.ui.scan2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util3.appClickable

internal class PageLabelList(private val viewModel: ScanPageState) {

    @Composable
    operator fun invoke() {
        // toInt truncates a fractional position, so a position of 1.7 marks index 1 as selected.
        viewModel.labels.forEachIndexed { index, label ->
            val isSelected = viewModel.modeSelector.position().toInt() == index
            val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            // An alpha of 0x99 is 153 of 255, about 60% opacity; both literals are Long, so Color
            // reads them as ARGB.
            val color = Color(if (isSelected) 0xFFFFFFFF else 0x99FFFFFF)
            // The click lambda is remembered per view model and index, so it is reused across
            // recompositions.
            Text(
                text = label,
                modifier = Modifier
                    .appClickable(onClick = remember(viewModel, index) { { viewModel.setMode(index) } })
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ),
                color = color,
                fontSize = 16.sp,
                fontWeight = fontWeight
            )
        }
    }
}
