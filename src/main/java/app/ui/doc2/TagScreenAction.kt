/*
 * Turns a panel action type into a click handler. Each call first runs the dismiss callback held
 * in the ref, then either renames the current document or opens the tags screen for it.
 */
package app.ui.doc2

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.export.FragmentTransitionManager
import app.ui.doc.tag.DocTagsScreenFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class TagScreenAction(
    private val type: Int,
    private val down: DocActionHandler,
    private val onDismissRef: Ref.ObjectRef<() -> Unit>,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            // The rename runs in the current fragment's lifecycleScope. If there is no current
            // fragment, only the dismiss runs.
            0 -> {
                (onDismissRef.element)()
                val fragment = down.currentFragment
                if (fragment != null) {
                    fragment.lifecycleScope.launch { down.renameDocument(fragment) }
                }
            }

            else -> {
                (onDismissRef.element)()
                val fragment = DocTagsScreenFragment()
                val bundle = Bundle()
                bundle.putLong("fi", down.docId)
                fragment.arguments = bundle
                FragmentTransitionManager.getDefault().start(fragment, 2, emptyArray<String>().toList())
            }
        }
    }
}
