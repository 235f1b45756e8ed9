/*
 * Loads the documents in one fixed download folder on an IO thread, then marks them loaded in
 * ConvertFileCache. On API 30 and above, it first checks for a persisted grant on that folder.
 */
package app.ui.callbacks

import android.os.Build
import app.ui.convert.SelectFileFragment
import app.files.AndroidStorageUris
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.convert.ConvertFileCache
import app.util3.CoroutineLauncher

suspend fun selectFileRefresh(fragment: SelectFileFragment) {
    withContext(Dispatchers.IO) {
        // From Android 11 this folder can only be read through a persisted folder grant
        if (Build.VERSION.SDK_INT >= 30) {
            val path = "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download"
            if (!AndroidStorageUris.hasPersistedPermission(fragment.requireContext(), path)) {
                // Without a grant, shows the folder-auth dialog on Main, passing 8801, and loads
                // nothing.
                CoroutineLauncher.withContext(Dispatchers.Main, SelectFileFolderAuthDialog(fragment, path, 8801, null))
                // This leaves only the IO block, and the function then ends without setting the
                // loaded flag.
                return@withContext
            }
        }
        fragment.showConvertDialog()
        fragment.fileScanner.loadWechatDocuments()
        // The flag is set only after loading has returned.
        ConvertFileCache.wechatLoaded = true
    }
}
