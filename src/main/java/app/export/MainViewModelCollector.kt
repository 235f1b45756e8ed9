/*
 * Fetches settings through the view model's API repository, then loads the active user once that
 * call returns.
 */
package app.export

import app.convert3.UserSession
import app.ui.MainViewModel

class MainViewModelCollector(private val viewModel: MainViewModel) {

    suspend fun invoke() {
        viewModel.apiRepository.value.fetchSettings()
        UserSession.loadActiveUser()
    }
}
