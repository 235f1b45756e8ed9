/*
 * A completion callback that cancels the held job whatever throwable it gets; every mode value
 * leads to the same cancel call.
 */
package app.sdk2

class CancelOnError(
    @JvmField val job: Cancellable,
    @JvmField val mode: Int,
) : (Throwable?) -> Unit {
    override fun invoke(th: Throwable?) {
        val cancellable: Cancellable = this@CancelOnError.job
        when (this@CancelOnError.mode) {
            0 -> cancellable.cancel()
            1 -> cancellable.cancel()
            else -> cancellable.cancel()
        }
    }
}
