/*
 * Takes requests from manager.events one at a time and hands each to showFragment with this
 * fragment's child fragment manager and containerId.
 */
package app.export

suspend fun childFragmentCoroutine(
    manager: app.export.FragmentTransitionManager,
    fragment: androidx.fragment.app.Fragment,
    containerId: Int
) {
    val consumer = manager.events.iterator()
    while (consumer.hasNext()) {
        val request = consumer.next()
        // The next request is not taken until this suspension point completes; a request that is
        // not a ShowRequest throws ClassCastException.
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
            app.export.FragmentTransitionManager.showFragment(
                manager,
                fragment.getChildFragmentManager(),
                containerId,
                request as app.export.ShowRequest,
                cont
            )
        }
    }
}
