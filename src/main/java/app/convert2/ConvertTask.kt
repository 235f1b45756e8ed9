/*
 * Drives a single cloud conversion from polling through to the extracted result. pollConversion
 * queries the status by taskKey. Statuses 1 and 2 refresh progress, status 3 starts downloadFile,
 * and any other status or a null answer ends with a negative code. downloadFile stops the timer
 * and starts a zip download with ActionBarMenuLambda as the callback. extractFile unpacks the
 * first zip entry into extractDir, looks up the final record and reports 200. Every ending path
 * goes through onCallback and then reset.
 */
package app.convert2

import android.widget.ProgressBar
import android.widget.TextView
import app.convert.CloudRepository
import app.convert.ConvertManager
import app.data.dao.ConvertFile
import app.files.FileItemFactory
import app.files.UploadConfig
import app.image.WakeupService
import app.scan.databinding.ItemConvertFileViewBinding
import app.system.Log2
import app.util3.BaseBuilder
import app.fileutil.FileScanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ConvertItem
import java.io.File
import java.util.Timer

class ConvertTask(key: String, tagName: String) {

    val api = CloudRepository()
    var taskKey = ""
    /**
     * Selects where progress is shown: 0 uses statusText and progressBar, any other value uses the
     * item binding. onCallback updates the item only when state is 1.
     */
    var state = 0
    /**
     * True from the start of downloadFile until extraction succeeds or fails.
     */
    var busy = false
    val timerTask: ConvertTimerTask
    val timer = Timer()

    var item: ConvertItem? = null
    var statusText: TextView? = null
    var progressBar: ProgressBar? = null

    var active = false
    var cancelled = false
    var finished = false

    var extractDir = ""
    /**
     * Filled from a status 3 answer: the base name of sourceName and the sourceUrl suffix together
     * form the extracted file name.
     */
    var sourceName = ""
    var sourceUrl = ""
    var tagName = ""
    var result: ConvertFile? = null
    var request: app.convert.ConvertTask? = null
    /**
     * progress comes from elapsedPercent while converting and is set to 80 at download. percent is
     * set to 100 after extraction.
     */
    var progress = 0
    var percent = 0

    init {
        timerTask = ConvertTimerTask(this, 0)
        taskKey = key
        this.tagName = tagName
    }

    /**
     * Copies UploadConfig values into api and uses taskKey as its licenseKey.
     */
    fun applyConfig() {
        api.endpoint = UploadConfig.lastError
        api.product = UploadConfig.projectName
        api.secret = UploadConfig.endpoint
        api.licenseKey = taskKey
    }

    // ==================== 回调 ====================

    suspend fun onCallback(code: Int, message: String) {
        Log2.log("convertFlowDownload", "callback-> code=$code msg->$message", 4)

        var binding: ItemConvertFileViewBinding? = null
        var fileName: String? = null

        try {
            when {
                // On success, adopts the stored result if there is one and builds a file item from
                // downFilePath. Its name is then passed to the UI.
                state == 1 && item != null && code == 200 -> {
                    binding = item!!.binding
                    result?.let { item!!.file = it }
                    val fi = FileItemFactory.fromFile(File(item!!.file!!.downFilePath), 0)
                    item!!.data = fi
                    fileName = fi.name
                }

                // On a negative code, queries again so the item shows the server's latest record.
                state == 1 && item != null && code < 0 -> {
                    binding = item!!.binding
                    result = api.query(taskKey)
                    result?.let { item!!.file = it }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed, so the CallbackUpdate below still runs with whatever
            // binding and fileName were gathered.
            e.printStackTrace()
        }

        withContext(Dispatchers.Main, CallbackUpdate(this@ConvertTask, code, message, binding, fileName))
    }

    suspend fun updateView() {
        // state 0 shows progress in the standalone views, otherwise in the list item
        if (state == 0) {
            val tv = statusText ?: return
            val pb = progressBar ?: return
            withContext(Dispatchers.Main, ProgressUpdate(this@ConvertTask, tv, pb))
        } else {
            val binding = item?.binding ?: return
            withContext(Dispatchers.Main, TaskConfig(this@ConvertTask, binding))
        }
    }

    suspend fun pollConversion() {
        // A null answer ends polling: the timer is cancelled, -92 is reported and the task is
        // reset.
        val file = api.query(taskKey) ?: return run {
            active = false
            timer.cancel()
            onCallback(-92, "转换错误")
            reset()
        }

        when (file.status) {
            1, 2 -> {
                // Status 1 or 2 means still converting, so progress is estimated from calcTime.
                progress = FileItemFactory.elapsedPercent(file.calcTime)
                onCallback(91, "查询转换进度")
                updateView()
            }

            3 -> {
                sourceUrl = file.toFormat
                sourceName = file.localFilePath
                onCallback(92, "开始下载")
                downloadFile(file.downloadUrl)
            }

            else -> {
                active = false
                timer.cancel()
                onCallback(-91, "转换失败")
                reset()
            }
        }
    }

    suspend fun downloadFile(fileUrl: String): Boolean {
        // A cancelled task returns false and leaves the timer untouched.
        if (cancelled) return false

        // Stops polling before downloading. Progress jumps to 80, for example from 45.
        active = false
        timer.cancel()
        progress = 80
        updateView()
        busy = true

        val name = "${taskKey}-下载.zip"
        val zipPath = "${UploadConfig.objectKey}${File.separator}$name"
        // Removes any stale zip of the same name and makes sure the folder exists.
        FileScanUtil.delete(zipPath)
        FileScanUtil.createDir(UploadConfig.objectKey)

        val call = ActionBarMenuLambda(this, zipPath)
        api.download(zipPath, fileUrl, call)

        // true means only that the download was started. The finished zip is handled by the
        // callback.
        return true
    }

    suspend fun extractFile(zipPath: String): Boolean {
        // If baseFileName gives report and sourceUrl is docx, the name is report.docx.
        // uniqueFileName then picks the final name inside uploadPath.
        val extractedName = "${WakeupService.baseFileName(sourceName)}.$sourceUrl"
        val uniqueName = WakeupService.uniqueFileName(UploadConfig.uploadPath, extractedName)
        extractDir = "${UploadConfig.uploadPath}${File.separator}$uniqueName"

        FileScanUtil.createDir(UploadConfig.uploadPath)

        var extracted = false
        var uzDir = "${UploadConfig.objectKey}${File.separator}$taskKey"

        // unzip into a temporary folder, then copy the first entry to extractDir
        try {
            // Only the first unzipped entry is copied. A null entry gives false, and an empty
            // result throws, so extracted stays false.
            extracted = BaseBuilder.unzip(zipPath, uzDir)[0]?.let {
                if (it.isDirectory)
                    FileScanUtil.copyDir(it, File(extractDir), true)
                else
                    FileScanUtil.copyFile(it, File(extractDir), true)
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The zip and the temporary folder are deleted on every outcome.
            FileScanUtil.delete(zipPath)
            FileScanUtil.delete(uzDir)
        }

        // A cancelled task discards the copied output without any callback.
        if (cancelled) {
            FileScanUtil.delete(extractDir)
            return false
        }
        if (!extracted) {
            busy = false
            onCallback(-94, "文件解压缩失败")
            reset()
            return false
        }

        percent = 100
        updateView()
        // The record is looked up with 600 and extractDir. Its localFilePath is deleted if it
        // contains fileUrl or signature.
        result = api.findByKey(taskKey, 600, extractDir)?.apply {

            if (localFilePath.contains(UploadConfig.fileUrl, false)) {
                FileScanUtil.delete(localFilePath)
            } else if (localFilePath.contains(UploadConfig.signature, false)) {
                FileScanUtil.delete(localFilePath)
            }
        }
        busy = false
        onCallback(200, "文件转换完成")
        reset()
        return true
    }

    /**
     * Drops view and item references and removes the task from activeTasks. The timer is left as
     * it is.
     */
    fun reset() {
        statusText = null
        progressBar = null
        request = null
        item = null
        ConvertManager.activeTasks.remove(this)
    }
}
