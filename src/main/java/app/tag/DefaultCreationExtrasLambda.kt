/*
 * Supplies ViewModel creation extras from a lazily resolved store owner, which is first resolved
 * when this is invoked, and returns CreationExtras.Empty when that owner provides no defaults.
 */
package app.tag

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasLambda(private val viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

	override fun invoke(): CreationExtras {
		val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
		return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
	}

}
