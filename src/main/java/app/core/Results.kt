package app.core

/** Maps a success value; UNSET and a Failure pass through unchanged (see [Result.mapSuccess]). */
@Suppress("UNCHECKED_CAST")
fun <T, R> Result<T>.mapSuccess(transform: (T) -> R): Result<R> =
    Result(Result.mapSuccess(value) { transform(it as T) })

/** A failed result with no code or message. */
fun <T> err(): Result<T> = Result.failure(Failure(0, ""))
