/*
 * A callback whose kind chooses between two actions on a CountEditFragment. Kind 0 receives a
 * BottomSheet, undoes every page that has changes, resets the scan view model and dismisses the
 * fragment through its manager. Any other kind replaces the state's pages with the given list.
 * Both paths throw UninitializedPropertyAccessException when the fragment's state is not set.
 */
package app.ui3

import androidx.fragment.app.who
import app.export.FragmentTransitionManager
import app.helper.scan.ImagePage
import app.ui.scan.ScanViewModel
import app.ui.scan.count.CountEditFragment
import app.util5.CommonUtils
import app.widget.dialog.BottomSheet

class CountEditCallback(
    private val kind: Int,
    private val editFragment: CountEditFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val dialog = value as BottomSheet
                val state = editFragment.state ?: throw UninitializedPropertyAccessException("lateinit property state has not been initialized")
                for (page in state.pageList) {
                    if (page.hasChanges()) {
                        page.undo()
                    }
                }
                (editFragment.viewModelLazy.value as ScanViewModel).reset()
                // Dismissal is skipped when no manager is found for the fragment's who value. The
                // undo and the reset above have already run by then.
                val manager = CommonUtils.getByName(editFragment.who)
                if (manager != null) {
                    FragmentTransitionManager.dismissFragment(manager, editFragment)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val pages = value as List<ImagePage>
                val state = editFragment.state ?: throw UninitializedPropertyAccessException("lateinit property state has not been initialized")
                // The list is cleared and refilled in place, so observers of pages keep the same
                // list object.
                val target = state.pages
                target.clear()
                target.addAll(pages)
            }
        }
    }
}
