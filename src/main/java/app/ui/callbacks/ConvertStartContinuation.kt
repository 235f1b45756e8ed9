package app.ui.callbacks

import app.ui.convert.ConvertFragment

// Submits the selected file between the progress calls.
suspend fun convertStartContinuation(fragment: ConvertFragment) {
    fragment.showProgress()
    val s = fragment.viewModel
    s.submit(s.selectedFile!!)
    fragment.hideProgress()
}
