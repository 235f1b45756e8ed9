/*
 * Fills the fragment's items from pendingFile's path, then shows them on Main; pendingFile must be
 * non-null.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConvertFileLoader(fragment: ConvertFileFragment) {
    ConvertFileFragment.populateItems(fragment, ConvertFileFragment.pendingFile!!.path)
    withContext(Dispatchers.Main) { fragment.showItems() }
}
