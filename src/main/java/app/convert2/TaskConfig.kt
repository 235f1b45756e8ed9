/*
 * Fills a records row with a task's current percentage and shows only the progress views.
 */
package app.convert2

import android.view.View
import app.scan.databinding.ItemConvertFileViewBinding
import kotlinx.coroutines.CoroutineScope

/** Shows [task]'s percentage in its row of the conversion records. */
class TaskConfig(val task: ConvertTask, val binding: ItemConvertFileViewBinding) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows whichever of the task's two counters is further along, for example progress 40 and
        // percent 55 shows 55%.
        val percent = maxOf(task.progress, task.percent)
        binding.progressBar.progress = percent
        binding.progress.text = "$percent%"
        binding.progressGroup.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.retryGroup.visibility = View.INVISIBLE
        binding.goOnGroup.visibility = View.INVISIBLE
    }
}
