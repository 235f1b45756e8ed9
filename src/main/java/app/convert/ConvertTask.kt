/*
 * Runs a local PDF conversion job: it copies the picked file into app storage, checks and opens it
 * as a PDF, and renders the chosen pages either as separate images or as one merged tall JPEG, or
 * zips the file and uploads it to object storage for a remote conversion that is then tracked by
 * polling. Each stage reports through notifyProgress with a numeric code and a message, where
 * negative codes mark failures. The UI drives the order: copyFileToLocal, then submit or
 * openDocument, then combineImages or zipResult and saveRecord. The task's mutable fields carry
 * state between these calls, and password entry hands control back to the UI through a
 * CountDownLatch.
 */
package app.convert

import app.util3.CommonUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import app.context.AppContext
import app.callback.ConvertCallback
import app.system.DisplayInfoProvider
import app.system.Log2
import app.data.dao.ConvertFile
import app.data.http.StsTokenResp
import app.files.PdfDocumentHolder
import app.files.UploadConfig
import app.image.WakeupService
import app.kotlin.PushUtils
import app.ui.callbacks.ThumbnailCallback
import app.fileutil.DimenUtils
import app.fileutil.FileScanFilter
import app.fileutil.FileScanUtil
import model.ConvertItem
import app.util3.BaseBuilder
import app.util3.FlowUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.Gson
import com.norvetor.convert.data.FileItemData
import com.norvetor.scanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref
import l1.m_2

/**
 * Holds one conversion job; fields are filled by the caller and by earlier steps and are read by
 * later steps, so reusing an instance carries over filePath, document and password.
 */
class ConvertTask {

    var callback: ConvertCallback? = null
    var uiCallback: ConvertItem? = null

    var userId = ""
    var deviceId = ""
    var appVersion = ""
    var productCode = ""
    var taskId = ""
    var token = ""
    var fileType = 0
    var fileTitle = ""
    var fileExt = ""
    var filePath = ""
    var taskName = ""
    var sourceType = 0
    var type = 0
    var appSecret = ""
    var pageCount = 0
    var accountType = 0
    var cloudRegion = ""
    var password = ""
    var document: PdfDocumentHolder? = null
    var format = 0
    /**
     * Checked before each page in combineImages and reset to false when it starts, so a cancel
     * request only takes effect during page rendering.
     */
    var cancelled = false
    /**
     * Non-null only while runConvert or openDocument is blocked waiting for a password; the UI
     * sets password and counts this down to resume.
     */
    var passwordLatch: CountDownLatch? = null
    var item: FileItemData? = null
    val taskDao = CloudRepository()
    val imageMerger = ConvertImageSource()

    /**
     * Logs, then switches to the main dispatcher before invoking the callback, so listeners may
     * touch views; the suspend call returns only after the callback finishes.
     */
    suspend fun notifyProgress(stage: Int, msg: String) {
        Log2.log("convertFlowTask", "callback-> code=$stage msg->$msg", 4)
        callback?.let { cb ->
            withContext(Dispatchers.Main) {
                cb.onCallback(stage, msg, this@ConvertTask)
            }
        }
    }

    /**
     * Deletes filePath only when it lies under one of the two directories that copyFileToLocal
     * writes into, so temporary copies are removed and a file opened in place is left alone.
     */
    fun deleteTempOutput() {
        if (filePath.startsWith(UploadConfig.fileUrl, false) || filePath.startsWith(UploadConfig.signature, false)) {
            FileScanUtil.delete(filePath)
        }
    }

    /**
     * Returns 0 when no stored record exists for taskId, 1 when the record's status is 600, and 2
     * for any other status; submit treats both non-zero results as a duplicate.
     */
    suspend fun checkDuplicate(): Int {
        val localTask = taskDao.queryRaw(taskId) ?: return 0
        return if (localTask.status == 600) {
            1
        } else {
            2
        }
    }

    /**
     * A failed fetch yields an empty list rather than an error; a success is cast unchecked to
     * List<ConvertFile>.
     */
    suspend fun queryTasks(id: String): List<ConvertFile> {
        val data = taskDao.fetchValue(id)
        return if (data.isSuccess) {
            data.getOrNull() as List<ConvertFile>
        } else {
            ArrayList()
        }
    }

    /**
     * Does nothing when no UI item is attached; otherwise it sets the tracker's state to 1 and
     * links the UI item, replacing its file only when a stored record was found.
     */
    fun bindCallback(task: app.convert2.ConvertTask, record: ConvertFile?) {
        val cb = uiCallback ?: return
        task.state = 1
        task.item = cb
        if (record != null) {
            cb.file = record
        }
    }

    /**
     * Uploads the zip with the STS credentials, blocks until the upload ends, then stores a record
     * and starts progress polling; the zip is deleted whether or not the upload succeeded.
     */
    suspend fun uploadZip(zipPath: String, sts: StsTokenResp) {
        val retryConfig = ClientConfiguration().apply {
            // 设置连接超时，单位毫秒
            connectionTimeout = 15 * 1000
            // 设置 Socket 超时，单位毫秒
            socketTimeout = 15 * 1000
            // 设置最大并发请求数
            maxConcurrentRequest = 5
            // 设置失败重试次数
            maxErrorRetry = 2
        }
        val context = AppContext.getContext()
        OSSLog.enableLog()
        val credential = OSSStsTokenCredentialProvider(
            sts.token?.accessKeyId,
            sts.token?.accessKeySecret,
            sts.token?.securityToken
        )
        // A new client is built on each call from the current STS token, so an expired token
        // affects only this upload.
        val client: OSS = OSSClient(
            context, UploadConfig.ossEndpoint, credential, retryConfig
        )
        // Written by UploadCallback when the upload finishes and read after waitUntilFinished; the
        // progress holder is shared the same way with UploadProgressListener.
        val success = Ref.BooleanRef()
        val resultHandler = UploadCallback(success)
        val progressState = Ref.IntRef()
        // The key groups uploads by product and the lowercased digest of appSecret, e.g.
        // p2o/<productCode>/<digest>/<taskId>.zip, and it overrides the taskId passed to the
        // constructor.
        val objectName = "p2o/$productCode/${FlowUtils.digest(appSecret).lowercase(Locale.getDefault())}/" + "$taskId.zip"
        val request = PutObjectRequest(UploadConfig.bucketName, taskId, zipPath).apply {
            objectKey = objectName
            val params = HashMap<String, Any>().apply {
                this["mimeType"] = "application/zip"
                this["object"] = objectName
                this["etag"] = taskId
                this["size"] = FileScanUtil.getFileLength(zipPath)
                this["bucket"] = UploadConfig.bucketName
                this["x.tk"] = token
                this["x.fk"] = appSecret
                this["x.pn"] = productCode
                this["x.ft"] = fileExt
                this["x.cf"] = cloudRegion
                this["x.ky"] = password
            }
            // The params map is sent as JSON in the upload callback body, so the server-side
            // callback receives the task's token, region and password together with the object
            // metadata.
            val callbackMap = HashMap<String, String>().apply {
                this["callbackUrl"] = UploadConfig.callbackUrl
                this["callbackBody"] = Gson().toJson(params)
            }
            callbackParam = callbackMap
            progressCallback = UploadProgressListener(progressState)
        }
        val task = client.asyncPutObject(request, UploadResultListener(resultHandler))
        // Blocks the calling thread until the async put ends, so everything below sees the final
        // value of success.
        task.waitUntilFinished()
        FileScanUtil.delete(zipPath)
        if (!success.element) {
            notifyProgress(-7, "文件上传失败")
            return
        }
        val note = ConvertFile(
            filePath,
            taskId,
            fileExt,
            appSecret,
            null,
            token,
            1,
            fileType,
            pageCount,
            accountType,
            System.currentTimeMillis(),
            0x2044
        )
        // Looks up the stored record for the new ConvertFile; a null result still binds the UI
        // item, but leaves its existing file in place.
        val task2 = taskDao.findItem(note) as ConvertFile?

        val convertTask = ConvertManager.getOrCreate(taskId, taskName)
        bindCallback(convertTask, task2)
        // The active flag guards against scheduling the same tracker twice when it is fetched
        // again by taskId; markFinished clears it and cancels the timer.
        if (!convertTask.active) {
            convertTask.active = true
            convertTask.applyConfig()
            convertTask.timer.schedule(convertTask.timerTask, 300L, 3000L)
        }
        notifyProgress(5, "查询转换进度")
    }

    /**
     * Zips filePath into "<taskId>-转换.zip" under UploadConfig.objectKey, first removing any stale
     * zip with that name, and hands the path to ZipWork.
     */
    suspend fun zipResult(): Boolean {
        val pathC = "${UploadConfig.objectKey}${File.separator}${taskId}-转换.zip"
        FileScanUtil.delete(pathC)
        FileScanUtil.createDirs(UploadConfig.objectKey)
        try {
            val sourceFile = FileScanUtil.getFileByPath(filePath)
            val destFile = FileScanUtil.getFileByPath(pathC)
            // When either File cannot be resolved, no zip is written, yet the method still goes on
            // to ZipWork and returns true.
            if (sourceFile != null && destFile != null) {
                var stream: ZipOutputStream? = null
                try {
                    stream = ZipOutputStream(FileOutputStream(destFile))
                    // The stream is closed in finally so the zip's central directory is written
                    // even if zipFile throws; the outer catch then deletes the partial archive.
                    BaseBuilder.zipFile(sourceFile, "", stream)
                } finally {
                    stream?.close()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyProgress(-5, "文件压缩失败")
            FileScanUtil.delete(pathC)
            return false
        }
        taskDao.activateDevice(ZipWork(0, this, pathC))
        return true
    }

    /**
     * Needs document to be open, as openDocument leaves it; every exit path releases the document
     * and removes the temporary copy, and format selects between the two output modes.
     */
    suspend fun combineImages(indices: ArrayList<Int>, bitmapHolder: ConvertImageSource) {
        cancelled = false
        if (document == null) {
            deleteTempOutput()
            notifyProgress(-301, "文件读取失败，请重新操作！")
            return
        }
        if (indices.size == 0) {
            document!!.release()
            deleteTempOutput()
            notifyProgress(-301, "未选中要转换的图片，请重新操作！")
            return
        }
        // Format 1 writes one image per selected page into a fresh folder named after the file
        // title.
        FileScanUtil.createDirs(UploadConfig.fileType)
        if (format == 1) {
            val t = FileScanUtil.getFileNameNoExtension(fileTitle)
            val savePath = UploadConfig.fileType
            val t2 = t.lowercase(Locale.getDefault())
            val parentDir = File(savePath)
            if (!parentDir.exists()) {
                FileScanUtil.createDir(parentDir)
            }
            // Folder names are compared lowercased; e.g. title "Report.pdf" with existing folders
            // "report" and "report(1)" yields suffix 2 and the folder "Report(2)", which keeps the
            // title's original case.
            var renamed = false
            // Only direct subfolders are collected, since plain files are skipped by the
            // isDirectory check.
            val files = FileScanUtil.listFilesInDir(parentDir, FileScanFilter(0), false)
            val items = ArrayList<String>()
            if (!files.isEmpty()) {
                for (file in files) {
                    if (file.isDirectory) {
                        val thisname = file.name.lowercase(Locale.getDefault())
                        items.add(thisname)
                        if (t2 == thisname) {
                            renamed = true
                        }
                    }
                }
            }
            var dirName = t
            if (renamed) {
                // 同名目录已存在时追加 (n) 直到名称不重复
                var suffix = 0
                while (renamed) {
                    suffix++
                    val candidate = t2 + "(" + suffix + ")"
                    renamed = false
                    for (item in items) {
                        if (candidate == item) {
                            renamed = true
                        }
                    }
                }
                dirName = t + "(" + suffix + ")"
            }
            val dirPath =
                UploadConfig.fileType + File.separator + dirName
            FileScanUtil.createDirs(dirPath)
            val dimens = DisplayInfoProvider.instance.getScreenSize()
            val width = dimens.x
            val height = dimens.y
            val current = Ref.IntRef()
            val size = indices.size
            for (index in indices) {
                if (cancelled) {
                    document!!.release()
                    // On cancel the partly filled folder is removed along with the temporary copy.
                    FileScanUtil.delete(dirPath)
                    deleteTempOutput()
                    notifyProgress(-302, "图片转换取消！")
                    return
                }
                // Counted before rendering so ThumbnailCallback sees the 1-based page number;
                // progress is current/size*100, e.g. 3 of 4 pages gives "75".
                current.element++
                val pageIndex = index
                bitmapHolder.renderPage(pageIndex, document, width, height, ThumbnailCallback(1, dirPath, t, current))
                val maxpage = ((current.element.toFloat() / size * 100.0f).toInt()).toString()
                notifyProgress(301, maxpage)
            }
            document!!.release()
            deleteTempOutput()
            notifyProgress(300, "图片转换成功！")
            return
        }
        // The merge path renders every page at screen size into bitmapList through
        // ThumbnailCollector, which also adds up totalHeight, and then stacks the pages into one
        // bitmap.
        val dimens = DisplayInfoProvider.instance.getScreenSize()
        val width = dimens.x
        val height = dimens.y
        val totalHeight = Ref.FloatRef()
        val bitmapList = Ref.ObjectRef<ArrayList<Bitmap>>()
        bitmapList.element = ArrayList(indices.size)
        val maxTotalHeight = indices.size
        val current = Ref.IntRef()
        for (index in indices) {
            if (cancelled) {
                val j = bitmapList.element.iterator()
                while (j.hasNext()) {
                    j.next().recycle()
                }
                document!!.release()
                deleteTempOutput()
                notifyProgress(-302, "图片转换取消！")
                return
            }
            val pageIndex = index
            bitmapHolder.renderPage(pageIndex, document, width, height, ThumbnailCollector(bitmapList, totalHeight, current, maxTotalHeight, this))
        }
        // Caps the merged height at 25000 px so that a single huge bitmap is not allocated; all
        // page bitmaps are recycled before bailing out.
        if (totalHeight.element > 25000.0f) {
            val j2 = bitmapList.element.iterator()
            while (j2.hasNext()) {
                j2.next().recycle()
            }
            document!!.release()
            deleteTempOutput()
            notifyProgress(-301, "图片合成过大，请重新操作！")
            return
        }
        // Zero height means no page bitmap was collected, so there is nothing to draw.
        if (totalHeight.element == 0.0f) {
            document!!.release()
            deleteTempOutput()
            notifyProgress(-301, "图片读取失败，请重新操作！")
            return
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha; the width is the screen width, so any
        // wider page is clipped at the edges.
        val localBitmap = Bitmap.createBitmap(width, totalHeight.element.toInt(), Bitmap.Config.RGB_565)
        val canvas = Canvas(localBitmap)
        var yOffset = 0.0f
        var completedIndex = 0
        for (pageBitmap in bitmapList.element) {
            var xc = 0.0f
            // Narrower pages are centred, e.g. screen width 1080 and page width 800 give x = 140.
            if (pageBitmap.width < width) {
                xc = ((width - pageBitmap.width) / 2).toFloat()
            }
            canvas.drawBitmap(pageBitmap, xc, yOffset, null)
            yOffset += pageBitmap.height.toFloat()
            // Each page is recycled as soon as it is drawn, which keeps the peak memory close to
            // the merged bitmap alone.
            pageBitmap.recycle()
            completedIndex++
            val v3 = (50.0f + completedIndex.toFloat() / maxTotalHeight.toFloat() * 49.0f).toInt().toString()
            notifyProgress(301, v3)
        }
        val saveName = "${FileScanUtil.getFileNameNoExtension(fileTitle)}.jpg"
        // The name is resolved against the output folder by WakeupService.uniqueFileName, and the
        // result is joined to that folder for saving.
        val savePath = WakeupService.uniqueFileName(UploadConfig.fileType, saveName)
        PushUtils.saveBitmap(localBitmap, "${UploadConfig.fileType}${File.separator}$savePath", Bitmap.CompressFormat.JPEG)
        localBitmap.recycle()
        notifyProgress(301, "100")
        document!!.release()
        deleteTempOutput()
        notifyProgress(300, "图片合成成功！")
    }

    /**
     * Sets the path and title from the copied file, derives a deterministic taskId, and either
     * reports code 202 for a known task or goes on to validate and open the PDF.
     */
    suspend fun submit(fileItem: FileItemData) {
        filePath = fileItem.path
        fileTitle = fileItem.name
        val fileHash = fileMd5(fileItem.path)
        sourceType = fileItem.sourceType
        // The id depends on the file's MD5, title, fileExt, token, appSecret and a fixed options
        // string, so the same content under the same name and account maps to the same id that
        // checkDuplicate looks up.
        val desc0 = fileHash + fileTitle + fileExt + token + appSecret + "{\"lang\":19,\"note\":1,\"image\":1,\"ocr\":1}"
        val payload = FlowUtils.digest(desc0).lowercase(Locale.ROOT)
        taskId = payload
        if (checkDuplicate() != 0) {
            notifyProgress(202, "重复任务")
        } else {
            runConvert()
        }
    }

    /**
     * Does nothing when no record exists; otherwise it stops and unregisters any polling tracker,
     * deletes the downloaded result and resets the record to status 0 with a fresh calcTime.
     */
    suspend fun markFinished() {
        val info = taskDao.queryRaw(taskId)
        if (info != null) {
            val task = ConvertManager.find(taskId)
            if (task != null) {
                task.cancelled = true
                task.active = false
                task.timer.cancel()
                activeTasks.remove(task)
            }
            FileScanUtil.delete(info.downFilePath)
            info.downFilePath = ""
            info.downloadUrl = ""
            info.status = 0
            info.calcTime = System.currentTimeMillis()
            taskDao.update(info)
        }
    }

    /**
     * Type 1 picks the title by format (2, 3, or anything else); any other type uses the image
     * title.
     */
    fun getTitleText(): String {
        return if (type == 1) {
            when (format) {
                2 -> m_2.s(R.string.cvtm_title2)
                3 -> m_2.s(R.string.cvtm_title3)
                else -> m_2.s(R.string.cvtm_title1)
            }
        } else {
            m_2.s(R.string.cvtm_title4)
        }
    }

    /**
     * Uses the same type and format split as getTitleText, so the icon always matches the title.
     */
    fun getIconRes(): Int {
        return if (type == 1) {
            when (format) {
                2 -> {
                    R.drawable.icon_convert_excel
                }

                3 -> {
                    R.drawable.icon_convert_ppt
                }

                else -> {
                    R.drawable.icon_convert_world
                }
            }
        } else {
            R.drawable.icon_convert_image
        }
    }

    /**
     * Non-image tasks use fileExt, which is set outside this class; the ".jpg" name matches the
     * one combineImages builds before it is made unique.
     */
    fun getOutputName(): String {
        return if (type == 1) {
            val baseName = FileScanUtil.getFileNameNoExtension(fileTitle)
            "$baseName.$fileExt"
        } else {
            val baseName2 = FileScanUtil.getFileNameNoExtension(fileTitle)
            "$baseName2.jpg"
        }
    }

    suspend fun updateRecord(record: ConvertFile) {
        taskDao.update(record)
    }

    /**
     * Rejects an empty path, a non-PDF extension (compared case-insensitively) or a file above
     * 104857600 bytes (100 MiB), each with code -1, before opening the document.
     */
    suspend fun runConvert() {
        notifyProgress(1, "开始转换")
        if (TextUtils.isEmpty(filePath)) {
            deleteTempOutput()
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg2))
            return
        }
        val ext = FileScanUtil.getFileExtension(filePath)

        if (ext.lowercase(Locale.getDefault()) != "pdf") {
            deleteTempOutput()
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg3))
            return
        }
        if (FileScanUtil.getFileLength(filePath) > 104857600L) {
            deleteTempOutput()
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg1))
            return
        }
        // OutOfMemoryError is caught as well, so a PDF too large to load reports the same failure
        // as an unreadable one.
        document = try {
            val fileVar = filePath
            PdfDocumentHolder(fileVar)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e2: OutOfMemoryError) {
            e2.printStackTrace()
            null
        }
        if (document == null) {
            deleteTempOutput()
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg4))
            return
        }
        var flag = false
        password = ""
        val mupdfObj = document!!.pdf
        // A missing pdf object counts as encrypted and therefore leads to the password prompt.
        if (mupdfObj != null && mupdfObj.isUnencryptedPDF) {
            flag = true
        }
        if (flag) {
            // The document is released here and reopened later by the conversion step; code 102
            // tells the UI to show the conversion dialog.
            document!!.release()
            document = null
            notifyProgress(102, "转换dialog")
        } else {
            // The latch is created before code 101 is sent, so the UI always finds it when it
            // answers; await blocks the current thread, so this must not run on the main thread,
            // because the UI resumes it from there.
            passwordLatch = CountDownLatch(1)
            notifyProgress(101, "密码")
            // 等待用户输入密码
            val done = passwordLatch
            done!!.await()
            passwordLatch = null
            // An empty password is the cancel signal and yields code -3; the password itself is
            // checked later, not here.
            if (TextUtils.isEmpty(password)) {
                document!!.release()
                document = null
                deleteTempOutput()
                notifyProgress(-3, "取消转换")
            } else {
                notifyProgress(102, "转换dialog")
            }
        }
    }

    /**
     * Copies the job's fields into the repository's fields; saveRecord depends on this running
     * before verifyLicense.
     */
    fun copyFieldsToStore() {
        taskDao.endpoint = userId
        taskDao.salt = deviceId
        taskDao.licenseKey = taskId
        taskDao.product = productCode
        taskDao.secret = appVersion
        taskDao.action = token
        taskDao.extension = fileExt
        taskDao.extraConfig = cloudRegion
        taskDao.extraKey = password
    }

    /**
     * Opens the PDF for image export, preferring item's path and title when item is set, and
     * leaves the document open so that combineImages can render it after the UI reports 103 and
     * the user picks pages.
     */
    suspend fun openDocument(format: Int) {
        this.format = format
        val sourceFile = item
        if (sourceFile != null) {
            filePath = sourceFile.path
            fileTitle = sourceFile.name
        }
        // Unlike runConvert, this skips the extension and size checks and only relies on the PDF
        // opening.
        document = try {
            val fileVar2 = filePath
            PdfDocumentHolder(fileVar2)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e2: OutOfMemoryError) {
            e2.printStackTrace()
            null
        }
        if (document == null) {
            deleteTempOutput()
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg4))
            return
        }
        var flag = false
        password = ""
        val mupdfObj = document!!.pdf
        if (mupdfObj != null && mupdfObj.isUnencryptedPDF) {
            flag = true
        }
        if (flag) {
            notifyProgress(103, "选择Image！")
        } else {
            passwordLatch = CountDownLatch(1)
            notifyProgress(101, "密码")
            // 等待用户输入密码
            val done = passwordLatch
            done!!.await()
            passwordLatch = null
            if (TextUtils.isEmpty(password)) {
                document!!.release()
                document = null
                deleteTempOutput()
                notifyProgress(-3, "取消转换")
            } else {
                notifyProgress(103, "选择Image！")
            }
        }
    }

    /**
     * Copies the picked file into app storage and points fileItem.path at the copy, which submit
     * then reads; the size limit is checked against fileItem.size before any copying.
     */
    suspend fun copyFileToLocal(fileItem: FileItemData, fileScanner: FileScanner) {
        if (fileItem.size > 104857600L) {
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg1))
            return
        }
        val destination = if (fileItem.sourceType == 1) {
            UploadConfig.fileUrl
        } else {
            UploadConfig.signature
        }
        FileScanUtil.createDirs(destination)
        // A millisecond timestamp prefix keeps repeated picks of the same name from overwriting
        // each other.
        val outPath = destination + File.separator + System.currentTimeMillis() + "-" + fileItem.name
        fileItem.path = outPath
        FileScanUtil.delete(outPath)
        val success = try {
            // Source types 1 and 2 read through the content resolver by URI, while 3 and 4 copy
            // from realPath as a folder or a file; any other type counts as success without
            // copying.
            if (fileItem.sourceType == 1 || fileItem.sourceType == 2) {
                val context = fileScanner.context
                val input = context?.contentResolver?.openInputStream(fileItem.uri)
                CommonUtils.writeStreamToFile(input, fileItem.path)
            } else if (fileItem.sourceType == 3 || fileItem.sourceType == 4) {
                val fromFile = FileScanUtil.getFileByPath(fileItem.realPath)
                val toFile = FileScanUtil.getFileByPath(fileItem.path)
                when {
                    fromFile == null -> false
                    fromFile.isDirectory -> FileScanUtil.copyDir(fromFile, toFile, false)
                    else -> FileScanUtil.copyFile(fromFile, toFile, false)
                }
            } else {
                true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
        // A failed or thrown copy removes the partial file and reports code 201; success reports
        // 203 to start the conversion.
        if (!success) {
            FileScanUtil.delete(fileItem.path)
            notifyProgress(201, "文件同步失败！")
        } else {
            notifyProgress(203, "开始文件转换！")
        }
    }

    /**
     * Hands the task to ConvertSyncWorker through verifyLicense after the fields have been copied
     * into the repository.
     */
    suspend fun saveRecord() {
        copyFieldsToStore()
        taskDao.verifyLicense(ConvertSyncWorker(this))
    }

    companion object {
        var lastOutputName = ""
        var lastOutputPath = ""
        /**
         * Shares ConvertManager's collection, so removing a tracker here also removes it there.
         */
        val activeTasks = ConvertManager.activeTasks

        @JvmStatic
        fun fileMd5(s: String?): String {
            var digest: ByteArray? = null
            // A blank or whitespace-only path, a missing file or a read error leaves digest null,
            // and that null is what gets passed to bytesToHex.
            val target = if (DimenUtils.isSpace(s)) {
                null
            } else {
                File(s)
            }
            if (target != null) {
                var inStream: FileInputStream? = null
                try {
                    inStream = FileInputStream(target)
                    val digester = MessageDigest.getInstance("MD5")
                    val dis = DigestInputStream(inStream, digester)
                    val buf = ByteArray(262144)
                    // 读完整个文件以计算摘要
                    while (dis.read(buf) > 0) {
                    }
                    digest = dis.messageDigest.digest()
                } catch (ex: NoSuchAlgorithmException) {
                    ex.printStackTrace()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                } finally {
                    try {
                        inStream?.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
            return DimenUtils.bytesToHex(digest)
        }
    }
}
