/*
 * Wraps an optional block and uses the integer kind to pick one of two paths: run the block for
 * its side effect and return Unit, or return its result as a ViewModelStoreOwner.
 */
package app.compose2

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DelegateLambda(val block: (() -> Any?)?, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    fun runBlock() {
        when (kind) {
            // Only these kinds accept a null block; every other kind dereferences it with !! and
            // throws on null.
            0, 1, 3, 4, 5, 15, 21 -> {
                val b = block
                b?.invoke()
            }
            2, 28 -> {
                val b = block
                b!!.invoke()
            }
            else -> {
                val b = block
                b!!.invoke()
            }
        }
    }

    fun viewModelStoreOwner(): ViewModelStoreOwner? {
        return when (kind) {
            // The block must be non-null and must return a ViewModelStoreOwner or null, or the
            // cast throws.
            6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 22, 23, 24, 25, 26 -> block!!.invoke() as ViewModelStoreOwner?
            else -> block!!.invoke() as ViewModelStoreOwner?
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0, 1, 2, 3, 4, 5, 15, 21, 28 -> {
                runBlock()
                Unit
            }
            6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27 -> viewModelStoreOwner()
            else -> {
                runBlock()
                Unit
            }
        }
    }
}
