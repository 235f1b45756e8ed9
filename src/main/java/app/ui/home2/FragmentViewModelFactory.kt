/*
 * Returns a lambda that resolves the lazy owner only when called. It uses the owner's default
 * ViewModel factory if the owner provides one, and otherwise falls back to the fragment's own
 * default factory.
 */
package app.ui.home2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

fun FragmentViewModelFactory(fragment: Fragment, viewModelLazy: Lazy<ViewModelStoreOwner>) = {
    viewModelLazy.value
        .let { it as? HasDefaultViewModelProviderFactory }
        ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
