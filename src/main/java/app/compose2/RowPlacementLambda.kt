/*
 * Placement block that puts measured children row by row. For each row, the horizontal arrangement
 * fills an x position for each child from the children's widths. Each child's y is its vertical
 * alignment within the row's height, plus that row's offset. rowHeights and rowOffsets are read by
 * row index, so each needs an entry for every row.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class RowPlacementLambda(
    private val rows: List<List<Placeable>>,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val measureScope: MeasureScope,
    private val spacing: Int,
    private val verticalAlignment: Alignment.Vertical,
    private val rowHeights: List<Int>,
    private val rowOffsets: List<Int>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        rows.forEachIndexed { rowIndex, rowItems ->
            val itemWidths = rowItems.map { it.width }
            val positions = IntArray(rowItems.size) { 0 }
            with(horizontalArrangement) {
                measureScope.arrange(
                    spacing,
                    itemWidths.toIntArray(),
                    measureScope.layoutDirection,
                    positions
                )
            }
            rowItems.forEachIndexed { i, item ->
                val y = verticalAlignment.align(0, rowHeights[rowIndex] - item.height) + rowOffsets[rowIndex]
                with(scope) { item.place(positions[i], y) }
            }
        }
    }
}
