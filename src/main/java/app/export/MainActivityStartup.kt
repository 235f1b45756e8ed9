package app.export

import app.ui.MainActivity
import app.update.AppUpdater

/**
 * Suspends the caller until AppUpdater.checkUpdate returns.
 */
suspend fun mainActivityStartup(activity: MainActivity) {
    AppUpdater.checkUpdate(activity, true)
}
