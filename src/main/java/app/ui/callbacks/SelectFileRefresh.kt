package app.ui.callbacks

import android.os.Build
import app.ui.convert.SelectFileFragment
import app.files.AndroidStorageUris
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ConvertFileCache

suspend fun selectFileRefresh(fragment: SelectFileFragment) {
    withContext(Dispatchers.IO) {
        // From Android 11 this folder can only be read through a persisted folder grant
        if (Build.VERSION.SDK_INT >= 30) {
            val path = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download"
            // Without a persisted grant for this folder, the auth dialog is shown and loading is
            // skipped. loaded then keeps its previous value.
            if (!AndroidStorageUris.hasPersistedPermission(fragment.requireContext(), path)) {
                withContext(Dispatchers.Main) { fragment.selectFileFolderAuthDialog(path, 8801) }
                return@withContext
            }
        }
        fragment.requestStoragePermission()
        fragment.fileScanner.loadWechatDocuments()
        // Set only after the documents have loaded.
        ConvertFileCache.loaded = true
    }
}
