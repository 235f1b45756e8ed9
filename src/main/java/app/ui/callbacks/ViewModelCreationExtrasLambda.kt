package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * No-argument function that resolves the [androidx.lifecycle.viewmodel.CreationExtras]
 * from the fragment's lazy [androidx.lifecycle.ViewModelStoreOwner]
 * when it's a [androidx.lifecycle.HasDefaultViewModelProviderFactory],
 * otherwise [CreationExtras.Empty].
 */
class ViewModelCreationExtrasLambda(
    private val ownerLookup: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerLookup.value
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        // An owner without default extras yields CreationExtras.Empty, so a factory gets no extras
        // instead of failing.
        return hasDefault?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
