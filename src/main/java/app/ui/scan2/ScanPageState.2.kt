// Holding file (not built): ScanPageState's lines that need the modes and OCR parts' classes
// (counting.NumberResult, measure.DistanceMeasure, ValmeLioFragment, PaperEraseFragment,
// CertProcFragment, OcrFragment). Each goes back where ScanPageState.kt says it was parked.
package app.ui.scan2

    val ocrResult = mutableStateOf<NumberResult?>(null)

// ----
    val measureState = lazy { DistanceMeasure() }

// ----
    var pendingResult: NumberResult? = null

// ----
    val distanceMeasure: DistanceMeasure
        get() = measureState.value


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

// ----
        // In mode 5 the shutter advances the measurement instead of taking a photo.
        if (mode == 5) {
            runMeasure()
            return
        }

// ----
    suspend fun runMeasure() {
        val fragment = this.fragment ?: return
        processing.value = true
        setMeasureDone(false)
        // Step 1 fixes the first point and moves to step 2. Step 2 fixes the second point and
        // opens the result page. Any other step only sets the flags above.
        if (measureState.value.state.step == 1) {
            label.value = m_2.s(R.string.measureOperation2)
            measureState.value.finishStep()
            measureState.value.state.step = 2
            setUiState(3)
        } else if (measureState.value.state.step == 2) {
            measureState.value.finishStep()
            MobclickAgent.onEvent(AppContext.get(), "xd_scan_measure")
            // A stature that was never saved reads as 0f.
            val stature = UserSettingsKt.store.getFloat("usrHeight", 0f)
            val distance = measureState.value.distance
            val height = measureState.value.height
            val distFragment = ValmeLioFragment().also {
                it.arguments = Bundle().apply {
                    putFloat(ValmeLioFragment.ARG_STATURE, stature)
                    putFloat(ValmeLioFragment.ARG_DISTANCE, distance)
                    putFloat(ValmeLioFragment.ARG_HEIGHT, height)
                }
            }
            val navResult = FragmentNavigator.current().pushForResult(distFragment, 2)
            // NavResult.NONE becomes null and matches no branch below. Result 1 leaves the state
            // as it is.
            val result = (if (navResult != NavResult.NONE) navResult.value else null) as Int?
            when (result) {
                1 -> {
                }
                2 -> {
                    label.value = m_2.s(R.string.measureOperation1)
                    setUiState(1)
                    // Result 2 restarts the measurement from its first step.
                    measureState.value.state.step = 1
                }
                3 -> {
                    val target = FragmentNavigator.getByName(fragment.getWho())
                    target?.let { FragmentNavigator.dismissFragment(it, fragment) }
                }
            }
        }
    }


// ---- launchModeFragment, after vm.setPages(selectedImages) (imports app.ui.scan.ImgProcFragment, ImgProcFragment2, app.ui.scan.crop.ImgCropFragment)
            when (mode) {
                0 -> {
                    CommonUtils.getDefault().start(ImgProcFragment.newInstance(0), 2,
                        emptyArray<String>().toList())
                }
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
            }
