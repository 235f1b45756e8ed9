package app.util3

import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/** Shared helpers for lazy values, channels, scopes and digests that many callers use by this name. */
object FlowUtils {
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazyOf(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazyFrom(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> toLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> stateOf(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun <T> lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)

    @JvmStatic
    fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)

    @JvmStatic
    fun createChannel(): Channel<Any?> = Channel()

    /** Channel with the defaults of the mask: bit 1 = rendezvous capacity, bit 2 = suspend on overflow. */
    @JvmStatic
    fun createChannel(capacity: Int, onBufferOverflow: BufferOverflow?, mask: Int): Channel<Any?> = Channel(
        if (mask and 1 != 0) Channel.RENDEZVOUS else capacity,
        if (mask and 2 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow,
    )

    @JvmStatic
    fun cancelScope(scope: CoroutineScope, cause: CancellationException?) {
        scope.cancel(cause)
    }

    /** MD5 of the UTF-8 bytes, as lowercase hex. */
    @JvmStatic
    fun digest(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The backend's envelope as the app's Result (mine): OkResult's value is the success, ErrResult's code and msg the Failure. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> toResult(result: app.data.http.ApiResult<*>, type: Class<T>): app.core.Result<T> = when (result) {
        is app.data.http.OkResult -> app.core.Result.success(result.value as T)
        is app.data.http.ErrResult -> app.core.Result.failure(app.core.Failure(result.code, result.msg))
        else -> app.core.Result.failure(app.core.Failure(-3, result.toString()))
    }
}
