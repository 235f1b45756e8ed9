/*
 * Returns a lambda that resolves the lazy owner only when called. It yields that owner's default
 * creation extras, or CreationExtras.Empty when the owner has no default factory.
 */
package app.ui.home2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun FragmentViewModelExtras(viewModelLazy: Lazy<ViewModelStoreOwner>) = {
    viewModelLazy.value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
