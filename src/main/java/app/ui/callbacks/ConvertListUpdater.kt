package app.ui.callbacks

import app.ui.convert.ConvertFragment
import app.convert.ConvertImageSource
import kotlinx.coroutines.CoroutineScope
import model.ConvertItem

class ConvertListUpdater(val fragment: ConvertFragment, val list: ArrayList<ConvertItem>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = fragment
        val task = fragment.convertTask()
        // Throws ClassCastException if the lazy holds anything other than a ConvertImageSource.
        val value = (fragment.imageSourceLazy.value as ConvertImageSource)

        task.combineImages(list, value)
    }
}
