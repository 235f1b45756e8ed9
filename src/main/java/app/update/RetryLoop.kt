/*
 * Fetches ad rules in an endless loop that stops only when the calling coroutine is cancelled. A
 * success notifies on the main thread, sets loadingState and waits ten minutes; failures get quick
 * retries, then one long pause before a new round.
 */
package app.update

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class RetryLoop {

    suspend fun run() {
        var retries = RETRY_LIMIT
        while (true) {
            if (AdRuleManager.fetchAdRules()) {
                withContext(Dispatchers.Main) { AdRuleManager.onRulesUpdated() }
                AdRuleManager.loadingState.value = true
                delay(RECHECK_DELAY); retries = RETRY_LIMIT
            } else if (retries > 0) {
                // With RETRY_LIMIT 3, a run of failures gives four fetches 2 s apart, then a
                // 1-minute wait.
                retries--; delay(RETRY_FAST)
            } else {
                // Out of quick retries: wait longer, then start a fresh round
                delay(RETRY_SLOW); retries = RETRY_LIMIT
            }
        }
    }

    private companion object {
        const val RETRY_LIMIT = 3
        val RETRY_FAST = 2.seconds
        val RETRY_SLOW = 1.minutes
        val RECHECK_DELAY = 10.minutes
    }
}
