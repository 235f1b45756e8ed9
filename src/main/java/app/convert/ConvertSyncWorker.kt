/*
 * Chooses the next step for a conversion task from each sync callback. onCallback passes the
 * result to handleCallback. That method starts a download session, zips the result after an upload
 * notice, starts progress polling, or reports an error. attachSession builds a ConvertFile record
 * from the task's fields and looks it up through the task DAO. It then takes the shared session
 * for the task id from ConvertManager and binds the session and record to the task.
 */
package app.convert

import app.data.http.ConvertStatus
import app.data.dao.ConvertFile
import app.sync.SyncCallback

class ConvertSyncWorker(val task: ConvertTask) : SyncCallback<ConvertStatus> {
    override suspend fun onCallback(code: Int, message: String?, data: ConvertStatus?) {
        handleCallback(code, data)
    }

    override suspend fun onProgressUpdate(data: ConvertStatus, progress: Float) {
    }

    /**
     * Any status query that arrives here is reported to the task as progress -4, whatever data
     * holds.
     */
    override suspend fun queryFileStatus(data: ConvertStatus) {
        this.task.notifyProgress(-4, "文件状态查询错误")
    }

    /**
     * 根据状态码和返回数据，开始下载、开始上传或轮询转换进度。
     */
    suspend fun handleCallback(code: Int, status: ConvertStatus?) {
        val task = this.task
        // A non-null status always wins over the code: any returned status starts a download from
        // status.url, whatever the code is.
        if (status != null) {
            val session = attachSession(status.url, 3, 0x2004)
            task.notifyProgress(2, "开始下载")
            // A session that is already finished is not restarted, though the task has already
            // been told progress 2.
            if (session.finished) {
                return
            }
            session.sourceUrl = task.fileExt
            session.sourceName = task.filePath
            session.applyConfig()
            session.downloadFile(status.url)
            return
        }
        if (code == 4004) {
            task.notifyProgress(3, "开始上传")
            task.zipResult()
            return
        }
        if (code == 4204) {
            val session = attachSession(null, 2, 0x2044)
            task.notifyProgress(4, "查询转换进度")
            // 首次进入时启动定时轮询
            if (!session.active) {
                session.active = true
                session.applyConfig()
                // The active flag keeps repeated 4204 callbacks from scheduling the same timer
                // task again; polling begins after a delay of 300 with a period of 3000.
                session.timer.schedule(session.timerTask, 300L, 3000L)
            }
            return
        }
        // A null status with any code other than 4004 or 4204 ends here as -4.
        task.notifyProgress(-4, "文件状态查询失败")
    }

    /** Records the task (download url, status, flags), and binds it to its followed session. */
    private suspend fun attachSession(url: String?, status: Int, flags: Int): app.convert2.ConvertTask {
        val task = this.task
        val request = ConvertFile(
            task.filePath, task.taskId, task.fileExt, task.appSecret, url,
            task.token, status, task.fileType, task.pageCount, task.accountType,
            System.currentTimeMillis(), flags
        )
        val result = task.taskDao.findItem(request)
        val session = ConvertManager.getOrCreate(task.taskId, task.taskName)
        task.bindCallback(session, result)
        return session
    }
}
