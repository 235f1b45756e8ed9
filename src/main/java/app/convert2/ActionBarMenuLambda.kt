package app.convert2

import app.fileutil.FileScanUtil

/**
 * Hears the result download of [task] into [zipPath]: progress moves the shown percentage from 80
 * towards 99, a finished download is unzipped, a failed one reports -93 and detaches the task.
 */
class ActionBarMenuLambda(private val task: ConvertTask, private val zipPath: String) : ProgressCollector {
    override suspend fun onProgressUpdate(key: String, progress: Float) {
        task.progress = 80 + (progress * 19).toInt()
        task.updateView()
    }

    override suspend fun onCallback(code: Int, msg: String, key: String) {
        if (code == 0) {
            task.extractFile(zipPath)
        } else {
            FileScanUtil.delete(zipPath)
            task.busy = false
            task.onCallback(-93, "文件下载失败")
            task.reset()
        }
    }
}
