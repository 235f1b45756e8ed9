/*
 * Singleton function that binds a SearchPdfFragmentBinding to an already inflated view.
 */
package app.ui.callbacks

import android.view.View
import app.scan.databinding.SearchPdfFragmentBinding

object SearchPdfBindingFunction : (View) -> SearchPdfFragmentBinding {
    override fun invoke(p0: View): SearchPdfFragmentBinding {
        return SearchPdfFragmentBinding.bind(p0)
    }
}
