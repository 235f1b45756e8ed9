/*
 * Supplies the host activity's default ViewModel factory for a fragment; requireActivity throws
 * IllegalStateException if this runs while the fragment is detached.
 */
package callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentDefaultFactory(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val defaultFactory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
        return defaultFactory
    }
}
