// Stand-in for the table-recognition service (an outside OCR service that turns a picture of a table
// into a spreadsheet; no client of it is in the repo). It does the work here: the table's ruling
// lines are found in the picture (rows and columns of long dark runs), each cell between them is read
// by the Tesseract command line (as the OCR stand-in in com/baidu/ocr/sdk does, as one block of text),
// and the cells are written as an .xlsx with Apache POI, column widths after the cells' widths.
// Rows and columns with no text (margins outside the table) are dropped; a picture with no ruled
// table gives no file.
package app.ocr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.poi.xssf.usermodel.XSSFWorkbook

object TableRecognizer {

    /** Writes the table in [image] to [xlsx]; false (and no file) when no table is found. */
    suspend fun recognize(image: File, xlsx: File): Boolean = withContext(Dispatchers.IO) {
        val bitmap = BitmapFactory.decodeFile(image.path) ?: return@withContext false
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val dark = BooleanArray(w * h) {
            val p = pixels[it]
            ((p shr 16 and 255) * 299 + (p shr 8 and 255) * 587 + (p and 255) * 114) / 1000 < 110
        }
        val rows = bands(h, w) { y, x -> dark[y * w + x] }
        val cols = bands(w, h) { x, y -> dark[y * w + x] }
        if (rows.size < 3 || cols.size < 3) return@withContext false
        val cells = List(rows.size - 1) { r ->
            List(cols.size - 1) { c -> read(bitmap, dark, cols[c], cols[c + 1], rows[r], rows[r + 1]) }
        }
        val keptRows = cells.indices.filter { r -> cells[r].any { it.isNotEmpty() } }
        val keptCols = cells[0].indices.filter { c -> cells.any { it[c].isNotEmpty() } }
        if (keptRows.isEmpty()) return@withContext false
        XSSFWorkbook().use { book ->
            val sheet = book.createSheet("Sheet1")
            keptRows.forEachIndexed { r, row ->
                val cellRow = sheet.createRow(r)
                keptCols.forEachIndexed { c, col -> cellRow.createCell(c).setCellValue(cells[row][col]) }
            }
            keptCols.forEachIndexed { c, col -> sheet.setColumnWidth(c, maxOf(6, (cols[col + 1].first - cols[col].last) * 60 / w) * 256) }
            xlsx.outputStream().use { book.write(it) }
        }
        true
    }

    /**
     * The ruling lines across [length] (runs of dark pixels over at least 30 % of [span]) as ranges,
     * with the picture's two edges as boundaries where no line lies near them.
     */
    private fun bands(length: Int, span: Int, isDark: (Int, Int) -> Boolean): List<IntRange> {
        val lines = ArrayList<IntRange>()
        var start = -1
        for (i in 0..length) {
            var longest = 0
            var run = 0
            if (i < length) {
                for (j in 0 until span) {
                    run = if (isDark(i, j)) run + 1 else 0
                    if (run > longest) longest = run
                }
            }
            val rule = longest * 10 >= span * 3
            if (rule && start < 0) start = i
            if (!rule && start >= 0) { lines += start until i; start = -1 }
        }
        val margin = length / 30
        if (lines.firstOrNull()?.let { it.first <= margin } != true) lines.add(0, 0..0)
        if (lines.last().last < length - 1 - margin) lines += (length - 1)..(length - 1)
        return lines
    }

    /** The text of the cell between two column lines and two row lines ("" when it holds no ink). */
    private fun read(bitmap: Bitmap, dark: BooleanArray, left: IntRange, right: IntRange, top: IntRange, bottom: IntRange): String {
        val x0 = left.last + 3
        val x1 = right.first - 3
        val y0 = top.last + 3
        val y1 = bottom.first - 3
        if (x1 - x0 < 8 || y1 - y0 < 8) return ""
        if ((y0 until y1).none { y -> (x0 until x1).any { x -> dark[y * bitmap.width + x] } }) return ""
        val file = File.createTempFile("cell", ".png")
        try {
            file.outputStream().use { Bitmap.createBitmap(bitmap, x0, y0, x1 - x0, y1 - y0).compress(Bitmap.CompressFormat.PNG, 100, it) }
            return tesseract(file, "chi_sim+eng") ?: tesseract(file, "eng").orEmpty()
        } finally {
            file.delete()
        }
    }

    private fun tesseract(file: File, languages: String): String? {
        val builder = ProcessBuilder("tesseract", file.path, "stdout", "-l", languages, "--psm", "6")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
        // One thread a cell: a small picture is read many times faster than with the thread pool.
        builder.environment()["OMP_THREAD_LIMIT"] = "1"
        val process = builder.start()
        val text = process.inputStream.bufferedReader().readText()
        if (process.waitFor() != 0) return null
        return text.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
    }
}
