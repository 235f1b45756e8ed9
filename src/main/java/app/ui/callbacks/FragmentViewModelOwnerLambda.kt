/*
 * Supplies creation extras for a ViewModel: the lazily resolved owner's default extras when it
 * provides them, and CreationExtras.Empty otherwise.
 */
package app.ui.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelOwnerLambda(
    val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val f = owner.value
        val h = f as? HasDefaultViewModelProviderFactory
        return (h as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
