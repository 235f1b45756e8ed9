package app.ui.callbacks

import app.ui.convert.ConvertFragment

// Points the view model at the selected file's path, drops the temporary output and then calls close on the open document.
suspend fun convertSyncContinuation(fragment: ConvertFragment) {
    val z = fragment.viewModel.selectedFile
    // A null selectedFile leaves filePath unchanged, while the temporary output is still deleted.
    z?.let { fragment.viewModel.filePath = (it.path) }
    fragment.viewModel.deleteTempOutput()
    if (fragment.viewModel.document != null) {
        fragment.viewModel.document!!.close()
    }
}
