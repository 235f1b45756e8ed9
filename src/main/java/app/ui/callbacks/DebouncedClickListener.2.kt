package app.ui.callbacks

// DebouncedClickListener's convert-sheet kind (0), unchanged: its constructor, its handler and its
// `when (kind)` line. This file is a holding place on the not-yet-built list: they go back when
// ImagePagerAdapter (named by nothing else; what the handler launches) is found, and the file goes
// once empty. Nothing builds the listener with this constructor.

import app.ui.convert.ConvertFragment
import app.widget.dialog.BottomSheet

    constructor(
        index: Int,
        view: TextView,
        fragment: ConvertFragment,
        sheet: BottomSheet,
        lastClickTime: Ref.LongRef,
    ) {
        this.kind = 0
        this.lastClickTime = lastClickTime
        this.view = view
        this.index = index
        this.sheet = sheet
        this.payload = fragment
    }

    private fun onClickConvert(
        sheet: BottomSheet,
        payload: ConvertFragment,
        index: Int,
    ) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime.element
        lastClickTime.element = now

        if (delta > ViewConfiguration.getDoubleTapTimeout()) {
            sheet.dismiss()
            // Index 0 only closes the sheet. Higher indexes also start work on the IO dispatcher.
            if (index > 0) {
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = ImagePagerAdapter(payload),
                )
            }
        }
    }

            0 -> onClickConvert(sheet as BottomSheet, payload as ConvertFragment, index)
