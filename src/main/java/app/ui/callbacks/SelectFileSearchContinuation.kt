package app.ui.callbacks

import app.cache.ConvertConfigStore
import app.ui.convert.SelectFileFragment
import app.convert.ConvertFileCache

// Loads the QQ documents when QQ search is authorised and they are not scanned yet; otherwise only sets the flag.
suspend fun selectFileSearchContinuation(fragment: SelectFileFragment) {
    val configStore = ConvertConfigStore.store
    // A missing authQqSearch key reads as false and takes the same path as a denied search.
    if (configStore.getBoolean("authQqSearch", false)) {
        if (!ConvertFileCache.qqLoaded) {
            fragment.fileScanner.loadQqDocuments()
        } else {
            fragment.qqUnauthorized = true
        }
    } else {
        fragment.qqUnauthorized = true
    }
}
