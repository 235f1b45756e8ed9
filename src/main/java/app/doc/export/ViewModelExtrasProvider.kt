/*
 * Yields the creation extras used to build a ViewModel. The lazy owner is resolved only when
 * invoked, so it need not exist when this provider is constructed.
 */
package app.doc.export

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides the default creation extras for fragment-scoped view models.
 */
internal class ViewModelExtrasProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without a default factory get an empty set of extras rather than null.
            CreationExtras.Empty
        }
    }
}
