/*
 * Loads the active app through the view model's request signer, as a suspending block whose type
 * matches a coroutine launch block.
 */
package app.export

import app.ui.MainViewModel
import kotlinx.coroutines.CoroutineScope

class MainViewModelObserver(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestSigner.value.loadActiveApp()
    }
}
