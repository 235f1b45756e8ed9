package app.ui.callbacks

import app.ui.convert.ConvertFragment

// Submits the selected file between the progress calls.
suspend fun convertStartContinuation(fragment: ConvertFragment) {
    fragment.showConvertDialog()
    val s = fragment.convertTask
    s.submit(s.item!!)
    fragment.dismissConvertDialog()
}
