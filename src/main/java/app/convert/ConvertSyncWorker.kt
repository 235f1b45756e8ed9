package app.convert

import app.data.http.ConvertStatus
import app.model.TransferRequest
import app.sync.SyncCallback
import com.xiaomi.push.service.x0_2

class ConvertSyncWorker(val task: ConvertTask) : SyncCallback<ConvertStatus> {
    override suspend fun onCallback(code: Int, message: String, data: ConvertStatus?) {
        handleCallback(code, data)
    }

    override suspend fun onProgressUpdate(data: ConvertStatus, progress: Float) {
    }

    override suspend fun queryFileStatus(data: ConvertStatus) {
        this.task.notifyStatus(-4, "文件状态查询错误")
    }

    /**
     * 根据状态码和返回数据，开始下载、开始上传或轮询转换进度。
     */
    suspend fun handleCallback(code: Int, status: ConvertStatus?) {
        val task = this.task
        // A non-null status always wins over the code: any returned status starts a download from
        // status.fileUrl, whatever the code is.
        if (status != null) {
            val request = TransferRequest(
                task.userId, task.fileId, task.fileName, task.sourceFormat, status.fileUrl,
                task.targetFormat, 3, task.pageCount, task.startPage, task.endPage,
                System.currentTimeMillis()
            )
            val result = task.api.request(request)
            val session = x0_2.k(task.fileId, task.transferListener)
            task.attachSession(session, result)
            task.notifyStatus(2, "开始下载")
            // A finished session stops here, after attaching and notifying, so prepare and
            // download are not repeated.
            if (session.finished) {
                return
            }
            session.userId = task.userId
            session.fileName = task.fileName
            session.prepare()
            session.download(status.fileUrl)
            return
        }
        if (code == 4004) {
            task.notifyStatus(3, "开始上传")
            // Status is always null on this path, so pageCount is always reset to 0 before the
            // upload.
            task.pageCount = status?.pageCount ?: 0
            task.startUpload()
            return
        }
        if (code == 4204) {
            val request = TransferRequest(
                task.userId, task.fileId, task.fileName, task.sourceFormat, null,
                task.targetFormat, 2, task.pageCount, task.startPage, task.endPage,
                System.currentTimeMillis()
            )
            val result = task.api.request(request)
            val session = x0_2.k(task.fileId, task.transferListener)
            task.attachSession(session, result)
            task.notifyStatus(4, "查询转换进度")
            // 首次进入时启动定时轮询
            if (!session.polling) {
                // The flag is set before scheduling, so a repeated 4204 reuses the running timer:
                // first poll after 300 ms, then every 3000 ms.
                session.polling = true
                session.prepare()
                session.timer.schedule(session.pollTask, 300L, 3000L)
            }
            return
        }
        // Any other code with a null status reports -4.
        task.notifyStatus(-4, "文件状态查询失败")
    }
}
