/*
 * Picks the ViewModel factory from a lazily resolved store owner. If that owner does not implement
 * HasDefaultViewModelProviderFactory, the fragment's own default factory is used instead.
 */
package app.tag

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryLambda(
	private val fragment: Fragment,
	private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		val owner = viewModelLazy.value as? HasDefaultViewModelProviderFactory
		return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
	}

}
