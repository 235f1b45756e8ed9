/*
 * Singleton that builds a SearchPdfFragmentBinding from an inflated view.
 */
package app.ui.callbacks

import android.view.View
import app.scan.databinding.SearchPdfFragmentBinding

object SearchPdfBindingFactory : (View) -> SearchPdfFragmentBinding {
    override fun invoke(p0: View): SearchPdfFragmentBinding = SearchPdfFragmentBinding.bind(p0)
}
