/*
 * Supplies CreationExtras from the lazily resolved owner: its default extras when it implements
 * HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda2(
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        val extrasProvider = owner as? HasDefaultViewModelProviderFactory
        return extrasProvider?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
