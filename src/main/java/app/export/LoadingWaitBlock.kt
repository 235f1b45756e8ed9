package app.export

import app.update.AdRuleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Suspends until the ad rules have loaded: a child waits for the loading state to turn true and
 * signals [channel].
 */
class LoadingWaitBlock(private val channel: Channel<Unit>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            AdRuleManager.loadingState.first { it }
            channel.send(Unit)
        }
        channel.receive()
    }
}
