package app.ui.home2

import app.convert3.FileRepository
import app.core.Result
import app.ui.home.HomeViewModel

/**
 * Loads the latest documents and publishes them on the view model's live data, which the home
 * fragment turns into the recent-file list.
 */
suspend fun HomeRefreshCoroutine(viewModel: HomeViewModel) {
    val files = FileRepository.getLatestDocuments()
    viewModel.events.value = Result.success(files)
}
