package app.export

import app.ui.MainViewModel

class MainViewModelObserver(private val viewModel: MainViewModel) {

    suspend fun invoke() {
        // Uses whatever requestSigner currently holds at call time.
        viewModel.requestSigner.value.loadActiveApp()
    }
}
