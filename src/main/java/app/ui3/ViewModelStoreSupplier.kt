/*
 * Returns the fragment itself for kinds 7 and 9. Every other kind returns the result of the call
 * below, made with the fragment.
 */
package app.ui3

import androidx.fragment.app.Fragment

class ViewModelStoreSupplier(
    private val kind: Int,
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            7, 9 -> fragment
            else -> androidx.compose.material3.a_2.l(fragment, "requireActivity().viewModelStore")
        }
    }
}
