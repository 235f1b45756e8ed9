// Holding file (not built): ScanPageState's lines that need the modes and OCR parts' classes
// (counting.NumberResult, PaperEraseFragment, CertProcFragment, OcrFragment). Each goes back where ScanPageState.kt says it was parked.
package app.ui.scan2

    val ocrResult = mutableStateOf<NumberResult?>(null)

// ----
    var pendingResult: NumberResult? = null

// ----
    val numberResult: NumberResult?
        get() = ocrResult.value


// ----
                6 -> {
                    CommonUtils.getDefault().start(
                        PaperEraseFragment()
                            .also { it.arguments = Bundle().apply { putInt("i", 0) } },
                        2, emptyArray<String>().toList())
                }

// ----
                2 -> {
                    CommonUtils.getDefault().start(CertProcFragment(), 2,
                        emptyArray<String>().toList())
                }
                1 -> {
                    CommonUtils.getDefault().start(OcrFragment(), 2, emptyArray<String>().toList())
                    if (!isCropMode) {
                        clearSelection()
                    }
                }

// ---- launchModeFragment, inside `when (mode)` after mode 0 (imports app.ui.scan.ImgProcFragment2, app.ui.scan.crop.ImgCropFragment)
                3 -> {
                    if (isCropMode) {
                        CommonUtils.getDefault().start(
                            ImgProcFragment2()
                                .also { it.setArguments(Bundle().apply { putInt("i", 0) }) },
                            2, emptyArray<String>().toList())
                    } else {
                        CommonUtils.getDefault().start(
                            ImgCropFragment.newInstance(m_2.s(R.string.recognizeRegion)),
                            2, emptyArray<String>().toList())
                        // Without crop mode the single page has already been handed over, so the
                        // selection is cleared for the next capture.
                        clearSelection()
                    }
                }
                // (modes 6, 2 and 1 open the paper-erase, certificate and OCR screens: parked in ScanPageState.2.kt)
                4 -> {
                    CommonUtils.getDefault().start(
                        ImgCropFragment.newInstance(m_2.s(R.string.recognizeRegion)),
                        2, emptyArray<String>().toList())
                }
