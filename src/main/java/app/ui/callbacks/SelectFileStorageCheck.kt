/*
 * Shows the convert dialog and loads the phone's documents once the activity check and, from API
 * 30, all-files access both pass; otherwise it stops early.
 */
package app.ui.callbacks

import android.os.Build
import android.os.Environment
import app.ui.convert.SelectFileFragment
import app.util3.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectFileStorageCheck(fragment: SelectFileFragment) {
    // checkActivityAuth runs on Main; a null activity or any result other than true ends the call.
    if (withContext(Dispatchers.Main.immediate) { fragment.activity?.let { it.checkActivityAuth() } } != true) return
    if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
        // A pendingRefresh of 0 shows the auth dialog. Any other value is reset to 0 with no
        // dialog, so the next failing call shows it.
        if (fragment.pendingRefresh == 0) {
            CoroutineLauncher.withContext(Dispatchers.Main, SelectFileAuthDialog(fragment, null))
        } else {
            fragment.pendingRefresh = 0
        }
        return
    }
    fragment.showConvertDialog()
    fragment.fileScanner.loadPhoneDocuments()
}
