/*
 * Supplies CreationExtras for a view model lookup, resolving the lazy owner only when invoked and
 * using its default extras if it has a default factory, else CreationExtras.Empty.
 */
package app.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SearchOwnerExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val it = owner.value
        val eventuallyLet = if (it is HasDefaultViewModelProviderFactory) it
        else null
        return eventuallyLet?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
