package app.ui.callbacks

import androidx.fragment.app.Fragment

/**
 * Kinds not listed need an attached activity, or requireActivity throws.
 */
class FragmentStoreProvider(
    val fragment: Fragment,
    val kind: Int,
) : () -> Any {

    // Some kinds hand out the fragment itself, the rest the activity's view model store
    override fun invoke(): Any = when (kind) {
        in 0..7, in 9..13, in 15..18, 20, 23, 25 -> fragment
        else -> fragment.requireActivity().viewModelStore
    }
}
