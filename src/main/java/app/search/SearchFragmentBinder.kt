/*
 * Function object that binds an already inflated view to a SearchFragmentBinding.
 */
package app.search

import android.view.View
import app.scan.databinding.SearchFragmentBinding

object SearchFragmentBinder : (View) -> SearchFragmentBinding {

    override fun invoke(view: View): SearchFragmentBinding {
        return SearchFragmentBinding.bind(view)
    }
}
