package app.ui.callbacks

import android.view.View
import kotlinx.coroutines.CoroutineScope
import model.ConvertItem

/** Shows a record that starts converting again in its row: progress at 0%, no retry or continue. */
class ConvertItemUpdater(val item: ConvertItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val b = item.binding ?: return
        b.progressBar.progress = 0
        b.progress.text = "0%"
        b.progressGroup.visibility = View.VISIBLE
        b.progressBar.visibility = View.VISIBLE
        b.retryGroup.visibility = View.INVISIBLE
        b.goOnGroup.visibility = View.INVISIBLE
    }
}
