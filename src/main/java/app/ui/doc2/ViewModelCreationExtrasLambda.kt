/*
 * Supplies ViewModel creation extras from the lazily resolved owner's defaults, or
 * CreationExtras.Empty when that owner provides no default factory.
 */
package app.ui.doc2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(val viewModelLazy: Lazy<ViewModelStoreOwner>) : Function0<Any?> {
    override fun invoke(): Any = (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
