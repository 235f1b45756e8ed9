package app.ui.mine2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Returns the owner's default extras, or empty extras if the owner has no default factory.
class ViewModelExtrasProvider2(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved only on the first call, not when the provider is built.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
