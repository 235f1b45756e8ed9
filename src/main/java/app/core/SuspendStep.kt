package app.core

fun interface SuspendStep {

    /**
     * Runs one step, given the chain.
     */
    suspend fun run(chain: InterceptorChain): Any?

    companion object {
        const val START = 0
    }
}
