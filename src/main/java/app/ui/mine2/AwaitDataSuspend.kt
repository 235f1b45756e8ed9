package app.ui.mine2

import app.convert3.UserSession

/**
 * Delegates to UserSession.refreshUser; nothing is returned.
 */
suspend fun awaitDataSuspend() {
    UserSession.refreshUser()
}
