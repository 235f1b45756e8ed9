/*
 * Supplies the host activity's default view model factory; throws if detached.
 */
package app.ui.mine2

import androidx.fragment.app.Fragment

class FragmentFactoryProvider(
	private val fragment: Fragment
) : () -> Any {
	override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
