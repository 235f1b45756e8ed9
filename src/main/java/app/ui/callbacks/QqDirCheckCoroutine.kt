/*
 * Decides whether the fixed `qqDir` directory can be scanned. On API 30 and above without a
 * persisted permission for it, a folder-authorization dialog is shown on Main with the directory
 * and code 8802. Otherwise the convert dialog is shown, the scanner loads the documents, and
 * ConvertFileCache.qqLoaded is set to true.
 */
package app.ui.callbacks

import android.os.Build

import app.convert.ConvertFileCache
import app.files.AndroidStorageUris
import app.files.FileFormats
import app.ui.convert.SelectFileFragment

import java.text.SimpleDateFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util3.CoroutineLauncher

suspend fun SelectFileFragment.checkQqDirectory() {
      val dateFormat: SimpleDateFormat = FileFormats.dateFormat
      val qqDir: String = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"
      if (Build.VERSION.SDK_INT >= 30 && !AndroidStorageUris.hasPersistedPermission(requireContext(), qqDir)) {
         CoroutineLauncher.withContext(Dispatchers.Main, SelectFileFolderAuthDialog(this@checkQqDirectory, qqDir, 8802, null))
      } else {
         showConvertDialog()
         this@checkQqDirectory.fileScanner.loadQqDocuments()
         // Set only after loading, so the flag is never true on the dialog path.
         ConvertFileCache.qqLoaded = true
      }
}
