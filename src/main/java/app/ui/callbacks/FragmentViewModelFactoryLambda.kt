/*
 * Supplies the ViewModel factory for a fragment. It uses the owner's default factory when the
 * lazily resolved owner provides one, and falls back to the fragment's own default factory
 * otherwise.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryLambda(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the Lazy owner on the first call.
        val f = owner.value
        (f as? HasDefaultViewModelProviderFactory)?.also { g ->
            (g as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory?.also {
                    return it
                }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
