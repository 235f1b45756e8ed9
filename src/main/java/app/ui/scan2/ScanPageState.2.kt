// Holding file (not built): ScanPageState's line that needs the class counting.NumberResult,
// which exists nowhere (ocrResult, which it reads, holds the edge detection's Quad). It goes back into
// ScanPageState.kt after previewBitmap.
package app.ui.scan2

    val numberResult: NumberResult?
        get() = ocrResult.value
