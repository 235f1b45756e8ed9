/*
 * Wraps kotlinx.coroutines launch and withContext for callers that pass blocks as untyped objects
 * and options as an int mask, and bundles small helpers: a fragment view binding cached per view,
 * clamps, date formatting, ids and logging. Untyped blocks are cast by asBlock or
 * asBlockWithResult and then go through launchBlock, which is the library's launch imported under
 * another name so it does not clash with this object's own launch functions.
 */
package app.util3

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import java.io.Closeable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/**
 * Shared coroutine and small value helpers that many callers use by this name: launching a block in a
 * scope, switching context, view binding of a fragment, clamps and comparisons, closing a resource.
 */
object CoroutineLauncher {
    private const val TAG = "CoroutineLauncher"

    /** launch with the defaults of the mask: bit 1 = no context given, bit 2 = default start. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, mask: Int): Job {
        // Example: mask 3 ignores both context and start and launches with EmptyCoroutineContext
        // and CoroutineStart.DEFAULT; mask 0 uses the given context, or EmptyCoroutineContext when
        // it is null.
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        // start indexes CoroutineStart.entries and is read only when bit 2 is clear; an index
        // outside the enum throws.
        val startMode = if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start]
        return scope.launchBlock(ctx, startMode, asBlock(block))
    }

    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchBlock(EmptyCoroutineContext, CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun launchJob(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = launch(scope, block)

    /** withContext for a block given as a suspend lambda object (Function2 of scope and continuation). */
    @JvmStatic
    suspend fun withContext(context: CoroutineContext, block: Any): Any? =
        kotlinx.coroutines.withContext(context, asBlockWithResult(block))

    @JvmStatic
    suspend fun runOn(context: CoroutineContext, block: Any): Any? = withContext(context, block)

    @JvmStatic
    fun processingDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable

    /**
     * The fragment argument is not used; the returned delegate reads whichever fragment it is
     * attached to.
     */
    @JvmStatic
    fun <T> viewBinding(fragment: Fragment, bind: (View) -> T): ReadOnlyProperty<Fragment, T> = viewBinding(bind)

    /** The binding of the fragment's current view; a new view (after onDestroyView) gets a new binding. */
    @JvmStatic
    fun <T> viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> = object : ReadOnlyProperty<Fragment, T> {
        // view and binding live inside the delegate, so each fragment property gets its own cache.
        private var view: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // requireView throws when the fragment has no view, for example before onCreateView or
            // after onDestroyView.
            val current = thisRef.requireView()
            // Compared by identity: the same view reuses its binding, while a recreated view makes
            // bind run again.
            if (view !== current) {
                binding = bind(current)
                view = current
            }
            @Suppress("UNCHECKED_CAST")
            return binding as T
        }
    }

    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    /** Closes the resource; an error of close is added to [cause] as suppressed when there is one. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> {}
            // With no pending cause, an exception from close propagates to the caller.
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeException: Throwable) {
                // The original failure stays the one the caller throws, with the close failure
                // attached to it.
                cause.addSuppressed(closeException)
            }
        }
    }

    /**
     * coerceIn throws IllegalArgumentException when min is greater than max; the same holds for
     * every float and int clamp below.
     */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clampFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun dimRatio(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun dimAmount(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun dimAmountOf(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun createDimAmount(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun dialogPosition(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun atMost(value: Int, max: Int): Int = value.coerceAtMost(max)

    /**
     * A new formatter per call, so no SimpleDateFormat instance is shared between threads; the
     * time is formatted in the default time zone.
     */
    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date)

    @JvmStatic
    fun nextId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logMessage(message: String) {
        Log.e(TAG, message)
    }

    @Suppress("UNCHECKED_CAST")
    private fun asBlock(block: Any): suspend CoroutineScope.() -> Unit = block as suspend CoroutineScope.() -> Unit

    @Suppress("UNCHECKED_CAST")
    private fun asBlockWithResult(block: Any): suspend CoroutineScope.() -> Any? = block as suspend CoroutineScope.() -> Any?

    private fun CoroutineScope.launchBlock(
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = launchIn(context, start, block)
}
