package app.sdk

/**
 * A payment order's parameters as the pay SDKs take them (the fields PayParamsSerializer names).
 */
class PayParams(
    val url: String = "",
    val appId: String = "",
    val nonceStr: String = "",
    val packageName: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val sign: String = "",
    val timeStamp: String = "",
)
