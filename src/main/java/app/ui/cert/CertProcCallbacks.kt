/*
 * Routes one callback argument into a certificate-processing fragment, chosen by the fixed kind: 0
 * calls the view model's bottom-sheet handler and binds any fragment found by the fragment's who,
 * 1 sets the title, and any other kind replaces the pages.
 */
package app.ui.cert

import androidx.fragment.app.who

import app.ui.scan.cert.CertProcFragment

import lookup.FragmentLookup

import record.FragmentRecord

class CertProcCallbacks(val fragment: CertProcFragment, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // kind 决定此实例处理哪一种回调
        when (kind) {
            0 -> {
                val mViewModel = fragment.viewModel
                mViewModel.onBottomSheet()
                FragmentLookup.findByWho(fragment.who)?.run {
                    FragmentRecord.bind(this, fragment)
                }
            }

            1 -> {
                fragment.state.title.value = p1 as String
            }

            else -> {
                // An empty list keeps the current pages, and an argument that is not a list throws
                // ClassCastException.
                if ((p1 as List<*>).isNotEmpty()) {
                    fragment.state.pages.run {
                        clear()
                        (p1 as List<Nothing>).toCollection(this)
                    }
                }
            }
        }
    }
}
