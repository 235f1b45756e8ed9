package app.convert2

import android.view.View
import app.scan.databinding.ItemConvertFileViewBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a conversion stage: the task that opened the progress sheet ([ConvertTask.request]) hears
 * the code itself; a records row shows the end (200: the result's name) or a failure (retry).
 */
class CallbackUpdate(
    val task: ConvertTask,
    val code: Int,
    val message: String,
    val binding: ItemConvertFileViewBinding?,
    val fileName: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task.request?.notifyProgress(code, message)
        val b = binding ?: return
        if (code == 200) {
            b.progressGroup.visibility = View.INVISIBLE
            b.progressBar.visibility = View.INVISIBLE
            b.retryGroup.visibility = View.INVISIBLE
            b.goOnGroup.visibility = View.INVISIBLE
            if (fileName != null) b.name.text = fileName
        } else if (code < 0) {
            b.progressGroup.visibility = View.INVISIBLE
            b.progressBar.visibility = View.INVISIBLE
            b.goOnGroup.visibility = View.INVISIBLE
            b.retryGroup.visibility = View.VISIBLE
        }
    }
}
