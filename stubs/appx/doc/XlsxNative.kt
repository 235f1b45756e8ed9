// Stand-in for appx/doc/XlsxNative.java, whose JNI library is not in the repo (that file stays out of
// the build). It reads the .xlsx with Apache POI into the same Xlsx model the native reader fills:
// one Sheet per worksheet, one Cell per grid cell of the used range (a merged region as one cell
// over its span), column widths in characters, row heights and font sizes in points, alignment as
// flags 2 left / 4 right / 8 top / 16 bottom, and the four border styles.
package appx.doc

import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class XlsxNative private constructor() {

    private val open = ConcurrentHashMap<Long, Workbook>()
    private val nextHandle = AtomicLong(1)

    /** Returns a handle for getSheets, or 0 when the file can't be read. */
    fun openXlsx(path: String): Long {
        val workbook = try {
            XSSFWorkbook(File(path))
        } catch (e: Exception) {
            return 0L
        }
        val handle = nextHandle.getAndIncrement()
        open[handle] = workbook
        return handle
    }

    fun getSheets(handle: Long): Array<Xlsx.Sheet> {
        val workbook = open.remove(handle) ?: return emptyArray()
        val formatter = DataFormatter()
        val result = ArrayList<Xlsx.Sheet>()
        workbook.use {
            for (sheet in workbook) {
                val rowCount = sheet.lastRowNum + 1
                var colCount = 0
                for (row in sheet) colCount = maxOf(colCount, row.lastCellNum.toInt())
                val colWidths = FloatArray(colCount) { sheet.getColumnWidth(it) / 256f }
                val rowHeights = FloatArray(rowCount) { sheet.getRow(it)?.heightInPoints ?: sheet.defaultRowHeightInPoints }
                val covered = HashSet<Long>()
                val spans = HashMap<Long, IntArray>()
                for (region in sheet.mergedRegions) {
                    spans[region.firstRow * 4294967296L + region.firstColumn] =
                        intArrayOf(region.lastRow - region.firstRow + 1, region.lastColumn - region.firstColumn + 1)
                    for (r in region.firstRow..region.lastRow) for (c in region.firstColumn..region.lastColumn) {
                        if (r != region.firstRow || c != region.firstColumn) covered.add(r * 4294967296L + c)
                    }
                }
                val cells = ArrayList<Xlsx.Cell>()
                for (r in 0 until rowCount) {
                    for (c in 0 until colCount) {
                        val key = r * 4294967296L + c
                        if (key in covered) continue
                        val span = spans[key] ?: intArrayOf(1, 1)
                        val rowSpan = minOf(span[0], rowCount - r)
                        val colSpan = minOf(span[1], colCount - c)
                        val cell = sheet.getRow(r)?.getCell(c)
                        val text = cell?.let { formatter.formatCellValue(it) }?.takeIf { it.isNotEmpty() }
                        val style = cell?.cellStyle
                        val font = style?.let { workbook.getFontAt(it.fontIndex) }
                        var align = when (style?.alignment) {
                            HorizontalAlignment.LEFT -> 2
                            HorizontalAlignment.RIGHT -> 4
                            else -> 0
                        }
                        align = align or when (style?.verticalAlignment) {
                            VerticalAlignment.TOP -> 8
                            VerticalAlignment.BOTTOM -> 16
                            else -> 0
                        }
                        val borders = intArrayOf(
                            (style?.borderLeft ?: BorderStyle.NONE).code.toInt(),
                            (style?.borderTop ?: BorderStyle.NONE).code.toInt(),
                            (style?.borderRight ?: BorderStyle.NONE).code.toInt(),
                            (style?.borderBottom ?: BorderStyle.NONE).code.toInt()
                        )
                        var width = 0f
                        for (i in c until c + colSpan) width += colWidths[i]
                        var height = 0f
                        for (i in r until r + rowSpan) height += rowHeights[i]
                        cells.add(
                            Xlsx.Cell(
                                text, r, c, rowSpan, colSpan, width, height,
                                font?.fontHeightInPoints?.toFloat() ?: 11f, align, borders
                            )
                        )
                    }
                }
                result.add(
                    Xlsx.Sheet(
                        sheet.sheetName, cells.toTypedArray(), colWidths, rowHeights,
                        sheet.defaultColumnWidth.toFloat(), sheet.defaultRowHeightInPoints
                    )
                )
            }
        }
        return result.toTypedArray()
    }

    companion object {
        @JvmField
        val INSTANCE = XlsxNative()
    }
}
