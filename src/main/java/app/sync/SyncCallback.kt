package app.sync

/** What a task/resume caller hears back: the answer (code, message, state), progress, a failed state query. */
interface SyncCallback<T> {
    suspend fun onCallback(code: Int, message: String?, data: T?)

    suspend fun onProgressUpdate(data: T, progress: Float)

    suspend fun queryFileStatus(data: T)
}
