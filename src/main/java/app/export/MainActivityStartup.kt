/*
 * Wraps the main activity's update check as a suspend block, and invoking it calls
 * AppUpdater.checkUpdate with true.
 */
package app.export

import app.ui.MainActivity
import app.update.AppUpdater
import kotlinx.coroutines.CoroutineScope

class MainActivityStartup(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUpdater.checkUpdate(activity, true)
    }
}
