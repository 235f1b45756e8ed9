/*
 * Supplies CreationExtras for a lazily resolved ViewModelStoreOwner. It uses the owner's default
 * extras when the owner implements HasDefaultViewModelProviderFactory, and CreationExtras.Empty
 * otherwise.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultExtrasLambda(viewModelLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    val viewModelLazy: Lazy<ViewModelStoreOwner> = viewModelLazy

    override fun invoke(): CreationExtras {
        // Reading `value` forces the lazy owner on first invoke.
        val owner = viewModelLazy.value
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return extras ?: CreationExtras.Empty
    }
}
