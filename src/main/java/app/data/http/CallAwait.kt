package app.data.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * Runs the call on the IO dispatcher and maps every outcome to an ApiResult instead of throwing
 * (the body of ExecuteCallCoroutine): a non-2xx status becomes ErrResult(code, reason), a missing
 * body ErrResult(-2), and any throwable ErrResult(-3, its message).
 */
suspend fun <T : ApiResult<*>> Call<T>.await(): ApiResult<*> = withContext(Dispatchers.IO) {
    val response = try {
        execute()
    } catch (e: Throwable) {
        return@withContext ErrResult(-3, e.message ?: "")
    }
    val raw = response.raw()
    val result: ApiResult<*>? = if (raw.isSuccessful) response.body() else ErrResult(raw.code, raw.message)
    result ?: ErrResult(-2, "Response no body data")
}
