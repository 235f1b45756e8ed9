/*
 * Waits one second, then runs the callback if one was given; cancellation during the wait skips
 * it.
 */
package app.scan.doodle

import kotlinx.coroutines.delay

private suspend fun delayedCallback(
    callback: (() -> Unit)?,
) {
    delay(1000)
    if (callback != null) {
        callback()
    }
}
