/*
 * Same loop as childFragmentCoroutine, but it shows each request through the activity's support
 * fragment manager.
 */
package app.export

suspend fun fragmentCoroutine(
    manager: app.export.FragmentTransitionManager,
    activity: androidx.fragment.app.FragmentActivity,
    containerId: Int
) {
    val consumer = manager.events.iterator()
    while (consumer.hasNext()) {
        val request = consumer.next()
        // Each request is handled fully in turn; a non-ShowRequest element throws
        // ClassCastException.
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
            app.export.FragmentTransitionManager.showFragment(
                manager,
                activity.getSupportFragmentManager(),
                containerId,
                request as app.export.ShowRequest,
                cont
            )
        }
    }
}
