package app.export

import app.update.AdRuleManager
import dispatch.HolderCollector

// Collects the loading state forever; only cancellation ends it.
suspend fun flowCollectContinuation(holder: s9.g_2): Nothing {
    // Compiles only because this collect is declared to return Nothing.
    AdRuleManager.loadingState.collect(HolderCollector(holder, 1))
}
