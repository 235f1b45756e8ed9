package spreadsheet

import appx.doc.Xlsx
import appx.doc.XlsxNative

/**
 * One .xlsx file read for the sheet preview: its sheets are read through XlsxNative the first time
 * a renderer asks for them.
 */
class SpreadsheetDocument(val path: String) {
    @JvmField
    val sheets: Lazy<List<Xlsx.Sheet>> = lazy {
        XlsxNative.INSTANCE.getSheets(XlsxNative.INSTANCE.openXlsx(path)).toList()
    }
}
