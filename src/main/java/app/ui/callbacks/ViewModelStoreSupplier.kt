/*
 * Returns the view model store of the owner that the lazy resolves to.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    val viewModelLazy: Lazy<*>,
    val size: Int,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = when (size) {
        // The cast throws ClassCastException if the lazy value is not a ViewModelStoreOwner.
        0 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
        else -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
    }
}
