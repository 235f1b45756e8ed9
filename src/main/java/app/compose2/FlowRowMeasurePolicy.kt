/*
 * Lays children out left to right and starts a new row when the next child would pass the maximum
 * width. It stops once the stacked rows reach the maximum height. Measuring collects the
 * placeables of each row, plus each row's height and top offset, and hands them to
 * RowPlacementLambda for positioning.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class FlowRowMeasurePolicy(
    private val spacing: Dp,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val verticalAlignment: Alignment.Vertical
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Children may be smaller than the parent's minimum; only the maximums bind them.
        val relaxedConstraints = constraints.copy(minWidth = 0, minHeight = 0)


        // spacing is the gap between rows, and the arrangement's spacing is the gap between items.
        // Each gap is added after every row or item, and the trailing row gap is removed at the
        // end.
        val verticalSpacingPx = spacing.roundToPx()
        val horizontalSpacingPx = horizontalArrangement.spacing.roundToPx()
        val maxWidth = constraints.maxWidth
        // When the height is bounded, remainingHeight shrinks as rows fill, so later children are
        // measured against the space still free.
        var remainingHeight = constraints.maxHeight

        val rowHeights = arrayListOf<Int>()
        val rowYOffsets = arrayListOf(0)
        var totalHeight = 0

        val hasLimitedHeight = constraints.maxHeight != Constraints.Infinity

        var currentRowWidth = 0
        var currentRowHeight = 0
        var currentRow = arrayListOf<Placeable>()
        val rows = arrayListOf(currentRow)

        placing@ for (measurable in measurables) {
            val childConstraints = if (!hasLimitedHeight) {
                relaxedConstraints
            } else {
                // Subtract the current row's height when this item will start a new row
                if (measurable.minIntrinsicWidth(remainingHeight) + currentRowWidth > maxWidth) {
                    remainingHeight -= currentRowHeight
                }
                relaxedConstraints.copy(maxHeight = remainingHeight)
            }

            val placeable = measurable.measure(childConstraints)

            // Example: with maxWidth 100, items 40 wide and spacing 10, the row width runs 50,
            // then 100. For the third item, 40 + 100 > 100, so it starts a new row.
            if (placeable.width + currentRowWidth > maxWidth) {
                totalHeight += currentRowHeight
                rowHeights += currentRowHeight
                rowYOffsets += totalHeight

                currentRowWidth = 0
                currentRowHeight = 0
                // Once the rows fill the height, the item that caused the wrap and every later
                // item are left out of the layout.
                if (totalHeight >= constraints.maxHeight) break@placing
                currentRow = arrayListOf()
                rows += currentRow
            }
            currentRowHeight = maxOf(placeable.height + verticalSpacingPx, currentRowHeight)
            currentRow.add(placeable)
            currentRowWidth += placeable.width + horizontalSpacingPx
        }

        // Example: two rows of 30px items with a row gap of 8 count 38 each. layoutHeight is then
        // 76, the final height is 68, and rowHeights becomes [38, 30].
        val layoutHeight = totalHeight + currentRowHeight
        rowHeights += currentRowHeight


        // The layout always takes the full maxWidth, whatever width the rows actually use.
        var layoutWidth = maxWidth

        var realLayoutHeight = layoutHeight

        if (realLayoutHeight > 0) {
            realLayoutHeight -= verticalSpacingPx
        }

        if (rowHeights.isNotEmpty()) {
            val lastHeight = rowHeights.lastIndex
            rowHeights[lastHeight] -= verticalSpacingPx
        }

        return layout(
            layoutWidth,
            realLayoutHeight,
            placementBlock = RowPlacementLambda(rows, horizontalArrangement, this, maxWidth, verticalAlignment, rowHeights, rowYOffsets)
        )
    }
}
