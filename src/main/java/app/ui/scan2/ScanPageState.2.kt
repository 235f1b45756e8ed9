// Holding file (not built): ScanPageState's lines that need the modes and OCR parts' classes
// (counting.NumberResult). Each goes back where ScanPageState.kt says it was parked.
package app.ui.scan2

    val ocrResult = mutableStateOf<NumberResult?>(null)

// ----
    var pendingResult: NumberResult? = null

// ----
    val numberResult: NumberResult?
        get() = ocrResult.value


