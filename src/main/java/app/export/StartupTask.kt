/*
 * Runs an update check for the activity as a suspend task and ignores the given coroutine scope.
 */
package app.export

import app.ui.MainActivity
import app.update.AppUpdater
import kotlinx.coroutines.CoroutineScope

class StartupTask(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUpdater.checkUpdate(activity, false)
    }
}
