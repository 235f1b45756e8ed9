/*
 * Supplies creation extras from the lazily resolved store owner, read on each invoke; an owner
 * without a default factory yields CreationExtras.Empty.
 */
package app.ui.mine2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
	private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
	override fun invoke() = viewModelLazy.value.run {
		this as? HasDefaultViewModelProviderFactory
	}?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
