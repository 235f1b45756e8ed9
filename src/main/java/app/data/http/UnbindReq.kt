package app.data.http

import kotlinx.serialization.Serializable

/** The body of WeChat login: the stored WeChat key or the code the WeChat SDK handed back (LoginWechatReqSerializer's first two fields). */
@Serializable
class UnbindReq(
    val key: String,
    val code: String,
    val product: String = "xdscanner",
)
