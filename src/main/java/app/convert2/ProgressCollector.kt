package app.convert2

/** Hears a download of task [key]: progress 0..1, then code 0 when done or a negative code. */
interface ProgressCollector {
    suspend fun onProgressUpdate(key: String, progress: Float)

    suspend fun onCallback(code: Int, msg: String, key: String)
}
