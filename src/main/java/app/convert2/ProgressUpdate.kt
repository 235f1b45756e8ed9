package app.convert2

import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

/** Shows [task]'s percentage in the progress sheet's text and bar. */
class ProgressUpdate(val task: ConvertTask, val text: TextView, val bar: ProgressBar) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val percent = maxOf(task.progress, task.percent)
        text.text = "$percent%"
        bar.progress = percent
    }
}
