/*
 * Resolves the lazy owner when called and returns its default creation extras. If the owner lacks
 * a default factory it returns CreationExtras.Empty, the same behaviour as
 * ViewModelExtrasProvider.
 */
package app.doc.export

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Alternative provider of the default creation extras for fragment-scoped view models.
 */
internal class ViewModelExtrasProviderAlt(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
