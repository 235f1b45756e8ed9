/*
 * A cancellation callback that gives the waiter's permit back to the tracker: mode 0 releases it
 * directly, while any other mode first stores that permit through permitUpdater, then releases it.
 */
package coroutines.sync

class ReleaseOnCancel(
    @JvmField val semaphore: ChangeTracker,
    @JvmField val waiter: Waiter,
    @JvmField val mode: Int,
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        when (this@ReleaseOnCancel.mode) {
            0 -> this@ReleaseOnCancel.semaphore.release(this@ReleaseOnCancel.waiter.permit)
            else -> {
                // store the waiter's permit on the tracker before releasing it
                ChangeTracker.permitUpdater.set(this@ReleaseOnCancel.semaphore, this@ReleaseOnCancel.waiter.permit)
                this@ReleaseOnCancel.semaphore.release(this@ReleaseOnCancel.waiter.permit)
            }
        }
    }
}
