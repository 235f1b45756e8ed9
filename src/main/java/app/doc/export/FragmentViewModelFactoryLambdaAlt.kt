/*
 * Resolves the lazy owner when invoked and returns its default factory if it implements
 * HasDefaultViewModelProviderFactory. Otherwise it falls back to the fragment's default factory,
 * the same logic as FragmentViewModelFactoryLambda.
 */
package app.doc.export

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Alternative factory for fragment-scoped viewModels.
 */
internal class FragmentViewModelFactoryLambdaAlt(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        ((owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory)
}
