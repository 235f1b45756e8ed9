package app.core

/**
 * One step of an InterceptorChain: it gets the chain positioned after itself and returns the
 * step's result, usually by calling chain.proceed.
 */
interface SuspendStep {
    suspend fun run(chain: InterceptorChain): Any?

    companion object {
        const val START = 0
    }
}
