package app.ui.mine2

import app.convert3.User
import app.convert3.UserSession
import app.core.Result
import kotlinx.coroutines.delay

// Reloads the active user a few times with growing pauses until the VIP status is active.
internal suspend fun statusPolling() {
    var retry = 0
    // There are five waits totalling 10 seconds (1.5 + 2 + 3 + 2 + 1.5). A load happens after each
    // wait, not before the first.
    val delayStrategy = arrayOf(1500L, 2000L, 3000L, 2000L, 1500L)
    while (retry < 5) {
        delay(delayStrategy[retry])
        UserSession.loadActiveUser()

        // A failed result, a null user or a null vip counts as not active.
        val status = (UserSession.userLiveData.value
            ?.takeIf { Result.isSuccess(it.value) }
            ?.value as User?)
            ?.raw?.vip?.status == true
        if (status) break

        retry++
    }
}
