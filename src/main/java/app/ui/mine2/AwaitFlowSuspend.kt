/*
 * Suspend lambda that calls UserSession.loadActiveUser and ignores the scope it receives.
 */
package app.ui.mine2

import app.convert3.UserSession
import kotlinx.coroutines.CoroutineScope

internal class AwaitFlowSuspend : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        UserSession.loadActiveUser()
    }
}
