package app.ui.mine2

import app.convert3.UserSession

/**
 * Delegates to UserSession.loadActiveUser (the user and its OCR limit); nothing is returned.
 */
suspend fun awaitDataSuspend() {
    UserSession.loadActiveUser()
}
