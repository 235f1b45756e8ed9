package app.ui

import androidx.lifecycle.ViewModel
import app.convert3.ApiRepository
import app.convert3.RequestSigner

/**
 * MainActivity's view model: the backend repositories the start uses, made on first use.
 */
class MainViewModel : ViewModel() {
    val requestSigner: Lazy<RequestSigner> = lazy { RequestSigner() }
    val apiRepository: Lazy<ApiRepository> = lazy { ApiRepository() }
}
