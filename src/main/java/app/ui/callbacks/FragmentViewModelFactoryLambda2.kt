package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * No-argument function capturing [fragment] + [ownerLookup]; resolves a
 * [androidx.lifecycle.ViewModelProvider.Factory] from the lazy owner
 * when it's a [androidx.lifecycle.HasDefaultViewModelProviderFactory],
 * falling back to the fragment's own default factory otherwise.
 */
class FragmentViewModelFactoryLambda2(
    private val fragment: Fragment,
    private val ownerLookup: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLookup.value
        // An owner without a default factory falls back to the fragment's own factory rather than
        // failing, so any ViewModelStoreOwner is accepted.
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        return hasDefault?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
