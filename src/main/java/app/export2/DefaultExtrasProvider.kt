/*
 * Supplies ViewModel creation extras by resolving the lazy store owner on each call, returning its
 * default extras when it offers them and empty extras otherwise.
 */
package app.export2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultExtrasProvider(private val viewModelLazy: Lazy<ViewModelStoreOwner>) :

    () -> CreationExtras {

    override fun invoke(): CreationExtras {

        val owner = viewModelLazy.value

        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
