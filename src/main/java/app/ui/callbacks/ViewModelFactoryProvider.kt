/*
 * Supplies the factory for creating view models: the lazily obtained owner's default factory when
 * it has one, otherwise the fragment's default factory.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(@JvmField val fragment: Fragment, @JvmField val viewModelLazy: Lazy<ViewModelStoreOwner>): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Reading value initializes the lazy owner on the first call.
        val holder = (viewModelLazy.value as? HasDefaultViewModelProviderFactory)
        return holder?.defaultViewModelProviderFactory ?: fragment.getDefaultViewModelProviderFactory();
    }
}
