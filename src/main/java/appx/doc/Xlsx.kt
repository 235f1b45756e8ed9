/*
 * Models spreadsheet cells and sheets and lays them out as rectangles in drawing units. A Sheet
 * finds the row and column range its cells cover and builds a grid of rectangles over that range.
 * Each rectangle is stacked below the one above it and to the right of the one to its left. Each
 * cell's rect then takes its grid origin and its own scaled width and height. Sheet width sums
 * column widths and scales by 7.2, while height sums row heights unscaled.
 */
package appx.doc

import android.graphics.RectF
import androidx.annotation.Keep
import grid.CellKey
import kotlin.math.max
import kotlin.math.min

class Xlsx {

    /**
     * As a data class, equals and hashCode use the constructor values only, so rect is ignored;
     * _borders is an array, so it is compared by reference.
     */
    @Keep
    data class Cell constructor(
            val data: Any?,
            val row: Int,
            val col: Int,
            val rowSpan: Int,
            val colSpan: Int,
            private val _colWidth: Float,
            val rowHeight: Float,
            val fontSize: Float,
            private val _align: Int,
            private val _borders: IntArray
    ) {

        val colWidth: Float
            // stored width scaled by 7.2 to drawing units
            get() = _colWidth * 7.2f

        val align: Int = _align

        /**
         * The borders array is read as left, top, right, bottom, so it needs at least four
         * entries.
         */
        val borderLeft: Int
            get() = _borders[0]

        val borderTop: Int
            get() = _borders[1]

        val borderRight: Int
            get() = _borders[2]

        val borderBottom: Int
            get() = _borders[3]

        val rect: RectF = RectF()
    }

    @Keep
    class Sheet(name: String, cells: Array<Cell>, colWidths: FloatArray, rowHeights: FloatArray, defaultColWidth: Float, defaultRowHeight: Float) {

        val cells: Array<Cell>
        val name: String
        val colWidths: FloatArray
        val rowHeights: FloatArray
        val defaultColWidth: Float
        val defaultRowHeight: Float
        val width: Float
        val height: Float

        init {
            this.name = name
            this.cells = cells
            this.colWidths = colWidths
            this.rowHeights = rowHeights
            this.defaultColWidth = defaultColWidth
            this.defaultRowHeight = defaultRowHeight
            if (cells.isNotEmpty()) {
                // The range starts inverted so that min and max over the cells narrow it; cells at
                // rows 2 and 3, each with rowSpan 1, give beginRow 2 and endRow 4.
                var beginRow = rowHeights.size
                var beginCol = colWidths.size
                var endRow = 0
                var endCol = 0

                val size = cells.size
                for (i in 0 until size) {
                    val cell = cells[i]
                    beginRow = min(beginRow, cell.row)
                    beginCol = min(beginCol, cell.col)
                    endRow = max(endRow, cell.row + cell.rowSpan)
                    endCol = max(endCol, cell.col + cell.colSpan)
                }

                if (beginRow >= endRow) { // empty row range: use all rows
                    endRow = rowHeights.size
                    beginRow = 0
                }

                if (beginCol >= endCol) { // empty column range: use all columns
                    endCol = colWidths.size
                    beginCol = 0
                }

                // keys pack the row into the high 32 bits and the column into the low bits
                val cellRectMap = HashMap<CellKey, RectF>();
                // Positions are relative to the range origin: the first row and column find no
                // neighbor and start at 0. With row heights 10 then 20, the second row's top is 10
                // and its bottom is 30. Column widths are scaled by 7.2 here, but row heights are
                // not.
                for (r in beginRow until endRow) {
                    for (c in beginCol until endCol) {
                        val topRect: RectF? = cellRectMap.get(CellKey((c) + 4294967296L * (r - 1)))
                        val leftRect: RectF? = cellRectMap.get(CellKey((c - 1) + 4294967296L * (r)))
                        val top: Float = topRect?.bottom ?: 0f
                        val left: Float = leftRect?.right ?: 0f
                        val bottom = top + rowHeights[r]
                        val right = 7.2f * colWidths[c] + left
                        cellRectMap.put(CellKey((c) + 4294967296L * (r)), RectF(left, top, right, bottom))
                    }
                }

                // A cell whose origin has no grid entry keeps its rect unchanged. A spanning cell
                // gets its own width and height, not the sum of the grid cells it covers.
                for (i in 0 until this.cells.size) {
                    val cell = this.cells[i]
                    val key = CellKey((cell.col) + 4294967296L * cell.row)
                    val rect  = cellRectMap.get(key)
                    rect?.apply {
                        cell.rect.set(left, top, left + cell.colWidth , top + cell.rowHeight)
                    }
                }

                if (beginRow >= endRow) {
                    beginRow = 0
                } else {
                    endRow
                }
                if (beginCol >= endCol) {
                    beginCol = 0
                } else {
                    endCol
                }
                // The width covers only the columns spanned by cells and uses the same 7.2 scale
                // as the grid rectangles.
                var width = 0f
                for (i in beginCol until endCol) {
                    width += colWidths[i]
                }
                this.width = width * 7.2f
                // The height is left unscaled, which matches how row heights are used in the grid.
                var height = 0f
                for (i in beginRow until endRow) {
                    height += rowHeights[i]
                }
                this.height = height
            } else {
                this.width = 0f
                this.height = 0f
            }
        }
    }
}
