package settings

import android.os.Looper
import app.ui.setting.SettingsFragment
import app.cache.UserSettings
import app.cache.UserSettings.settings
import com.norvetor.scanner.R
import app.core.Failure
import app.core.Result
import dialog.showSingleEditDialog
import kotlin.jvm.internal.s
import names.isValidFileName

/**
 * Stores the entered default folder name. The dialog is dismissed whether or not the name was
 * accepted.
 */
suspend fun showNewFolderNameDialog(fragment: SettingsFragment): Unit {
    showSingleEditDialog(
        fragment.requireActivity(),
        title = R.string.setDefaultNewFolderName.s(),
        allowEmpty = true,
        defaultText = UserSettings.defaultFolderName,
        placeHolder = UserSettings.defaultFolderName,
        buttonText = R.string.ok.s()
    ).run {
        val dialog = first

        // Trimming makes a blank entry count as empty.
        val newFolderName = second.text?.toString()?.trim()
        val viewModel = fragment.viewModel
        // an empty name is stored as is, a non-empty one must be a valid file name
        val r = if (!newFolderName.isNullOrEmpty() && !newFolderName.isValidFileName()) {
            // An invalid name leaves both the setting and the view model unchanged.
            Failure(3, "")
        } else {
            settings.putString("newFolderDefaultName", newFolderName)
            val folderName = viewModel.nameState
            // LiveData allows setValue only on the main thread. Elsewhere, postValue queues the
            // update for it.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                folderName.setValue(Result(newFolderName))
            } else {
                folderName.postValue(Result(newFolderName))
            }
            Unit
        }
        when (r) {
            is Failure -> {}
            else -> {}
        }
        dialog.dismiss()
    }
}
