package app.convert

/** Hears the answer of a conversion-server call: code 0 with its value, or the server's code and message. */
interface ListQueryHandler {
    suspend fun onCallback(code: Int, msg: String?, value: Any?)
}
