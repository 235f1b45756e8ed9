/*
 * Suspend callback that hands list to the fragment's convert task for combineImages, passing the
 * task's own merger back in. The scope argument is unused.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFragment
import app.convert.ConvertImageSource
import kotlinx.coroutines.CoroutineScope

class ConvertListUpdater(val fragment: ConvertFragment, val list: ArrayList<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The local shadows the property and holds the same reference.
        val fragment = fragment
        val task = fragment.convertTask
        // The task's own page renderer.
        val value = task.imageMerger

        task.combineImages(list, value)
    }
}
