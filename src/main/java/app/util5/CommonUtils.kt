package app.util5

import app.util3.FlowUtils

/** Shared helpers of the API requests: the request time and the request signature. */
object CommonUtils {
    /** Seconds since the epoch, as the requests send their time. */
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

    /**
     * The sign of a request: MD5 (lowercase hex) of its keys and values joined with no separators,
     * in the order given (the secret key is one of the pairs), as RequestSigner joins its params.
     */
    @JvmStatic
    fun buildSignature(pairs: Array<out Pair<String, Any?>>): String =
        FlowUtils.digest(pairs.joinToString("") { (key, value) -> key + value })

    @JvmStatic
    fun sign(pairs: Array<out Pair<String, Any?>>): String = buildSignature(pairs)
}
