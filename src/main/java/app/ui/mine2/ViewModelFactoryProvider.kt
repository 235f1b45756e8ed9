/*
 * Chooses a view model factory: the lazily resolved owner's default factory when the owner
 * provides one, otherwise the fragment's own default factory. The owner is resolved on invoke, not
 * at construction.
 */
package app.ui.mine2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
	private val fragment: Fragment,
	private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
	override fun invoke() = viewModelLazy.value.run {
		this as? HasDefaultViewModelProviderFactory
	}?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
