/*
 * Runs checkQqDirectory on Dispatchers.IO; its dialog branch switches to Main itself.
 */
package app.ui.callbacks

import app.ui.convert.SelectFileFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SelectFileFragment.launchSelectFile() {
      withContext(Dispatchers.IO) { checkQqDirectory() }
}
