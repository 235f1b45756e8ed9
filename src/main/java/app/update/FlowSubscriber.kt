/*
 * Collects the owner's events, forwarding each one to collector through CollectorAdapter.
 */
package app.update

import app.compose2.CollectorAdapter

class FlowSubscriber(
    private val owner: FolderTreeLoader,
    private val collector: (Any?) -> Unit
) {
     suspend fun subscribe () {
        owner.events.collect(CollectorAdapter(collector, 1))
    }
}
