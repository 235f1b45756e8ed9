package app.export

import app.ui.MainActivity
import app.update.AppUpdater

/**
 * Suspends for the update check run against this activity.
 */
suspend fun MainActivity.StartupTask() {
    AppUpdater.checkUpdate(this, false)
}
