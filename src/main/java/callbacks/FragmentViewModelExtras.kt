/*
 * Produces CreationExtras for ViewModel creation from a lazily resolved owner, using the owner's
 * default extras when the owner provides them.
 */
package callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentViewModelExtras(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The owner is resolved only when extras are requested, not when this object is built.
        val owner: ViewModelStoreOwner = ownerLazy.value
        val withCreation = owner as? HasDefaultViewModelProviderFactory
        // Owners without a default factory yield CreationExtras.Empty instead of failing.
        val result: CreationExtras = withCreation?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return result
    }
}
