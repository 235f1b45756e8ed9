/*
 * Runs the optional callback after one second, unless the coroutine is cancelled first.
 */
package app.compose.widget

import kotlinx.coroutines.delay

private suspend fun delayedAction(onTimeout: (() -> Unit)?) {
    delay(1000L)
    onTimeout?.invoke()
}
