/*
 * Asks for a new default folder name in a single-field dialog prefilled with the current one, then
 * trims the entry. An empty or valid name is stored under "newFolderDefaultName" and published to
 * the fragment's view model, while an invalid one is dropped unsaved; the dialog is dismissed
 * either way.
 */
package settings

import android.os.Looper
import app.ui.setting.SettingsFragment
import app.cache.UserSettings
import app.cache.UserSettings.settings
import com.norvetor.scanner.R
import app.core.Failure
import app.core.Result
import app.export.showSingleEditDialog
import app.util3.BaseBuilder
import l1.m_2

suspend fun showNewFolderNameDialog(fragment: SettingsFragment): Unit {
    showSingleEditDialog(
        fragment.requireActivity(),
        title = m_2.s(R.string.setDefaultNewFolderName),
        text = UserSettings.defaultFolderName,
        hint = UserSettings.defaultFolderName,
        positiveText = m_2.s(R.string.ok)
    ).run {
        val dialog = first

        // A null text gives a null name, which takes the store path just like an empty one.
        val newFolderName = second.text?.toString()?.trim()
        val viewModel = fragment.viewModel
        // an empty name is stored as is, a non-empty one must be a valid file name
        val r = if (!newFolderName.isNullOrEmpty() && !BaseBuilder.isValidName(newFolderName)) {
            Failure(3, "")
        } else {
            settings.putString("newFolderDefaultName", newFolderName)
            val folderName = viewModel.nameState
            // On the main thread the value is set at once; any other thread posts it instead.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                folderName.setValue(Result<String?>(newFolderName))
            } else {
                folderName.postValue(Result<String?>(newFolderName))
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
