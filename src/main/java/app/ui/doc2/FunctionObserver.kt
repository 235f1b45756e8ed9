package app.ui.doc2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val callback: (Any?) -> Unit, val kind: Int) : Observer<Any?>,
    FunctionAdapter {

    /** Check for equality.
     * @param other  The other object
     * @return `true` if this is equal to `other`
     */
    override fun equals(other: Any?): Boolean {
        // Equality ignores kind and depends only on the wrapped callback, so it matches hashCode
        // below.
        return other is Observer<*> && other is FunctionAdapter &&
            callback == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    /** @return hash code
     */
    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
