package app.widget.dialog

import android.content.Context
import app.dialog.BottomSheetAlertDialog

/** The sheet of a [BottomSheetAlertDialog]; back press cancels it only when the builder is cancelable. */
class AlertBottomSheet(val builder: BottomSheetAlertDialog, context: Context) : BottomSheet(context, false) {
    init {
        backCancelable = builder.cancelable
    }
}
