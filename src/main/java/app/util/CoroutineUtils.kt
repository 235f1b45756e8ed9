package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/** Shared flow, list and log helpers that many callers use by this name. */
object CoroutineUtils {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> toArrayList(elements: Array<out T>): ArrayList<T> = arrayListOf(*elements)

    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.lastIndex

    /** A cold flow whose producer (a suspend lambda object taking a ProducerScope) sends the values. */
    @JvmStatic
    fun flow(producer: Any): Flow<Any?> = createFlow(producer)

    @JvmStatic
    fun createFlow(producer: Any): Flow<Any?> {
        @Suppress("UNCHECKED_CAST")
        val block = producer as suspend ProducerScope<Any?>.() -> Unit
        return callbackFlow(block)
    }

    /** MutableSharedFlow with the defaults of the mask: bit 1 replay 0, bit 2 no extra buffer, bit 4 suspend. */
    @JvmStatic
    fun <T> createFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow?, mask: Int): MutableSharedFlow<T> =
        MutableSharedFlow(
            if (mask and 1 != 0) 0 else replay,
            if (mask and 2 != 0) 0 else extraBufferCapacity,
            if (mask and 4 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow,
        )

    @JvmStatic
    suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()

    /** The first value, as the type the caller expects. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun <T> firstValue(flow: Flow<*>): T = flow.first() as T

    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkInfo(context: Context?): NetworkInfo? =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

    private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Service<*>>()

    /** The app's service of a class (a repository), one per class, made on first use by its no-argument constructor. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> lookup(cls: Class<out T>): Service<T> = services.getOrPut(cls) { Service(cls) } as Service<T>

    class Service<T : Any>(cls: Class<out T>) {
        private val value by lazy { cls.getDeclaredConstructor().newInstance() }

        fun instance(): T = value
    }
}
