package app.ui.scan.ocr

// OcrResultFragment's lines that wait for classes not built yet. This file is a holding place on
// the not-yet-built list: each line goes back, unchanged, to its place in OcrResultFragment when
// its class builds, and the file goes once empty.
// - onViewCreated, first lines: the keyboard watch, callbacks.KeyboardHeightListener (its
//   animation listeners wait for a2.ByteBlob, an interpolator under an invented name, and the
//   posted action camera2.interop.b kind 2, which nothing in the repo holds); KeyboardUtils is
//   AppHelper here (registerSoftInputChangedListener = attachLayoutListener, whose listener type
//   is app.system.KeyboardHeightListener)

import callbacks.KeyboardHeightListener

        // 50 dp in pixels, the threshold handed to the soft-input handler.
        val m = TypedValueCompat.dpToPx(
            50f,
            displayInfo.metrics()
        ).toInt()
        val softInputHandler = KeyboardHeightListener(m, this)
        activity?.window?.let { window ->
            KeyboardUtils.registerSoftInputChangedListener(window, lifecycle, softInputHandler)
        }


