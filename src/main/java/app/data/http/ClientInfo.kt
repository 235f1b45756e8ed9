package app.data.http

import app.context.AppContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body of account logoff: the product and this device (the fields of DeleteAccountReqSerializer's descriptor). */
@Serializable
class ClientInfo(
    val product: String = "xdscanner",
    val os: String = "android",
    @SerialName("device_id") val deviceId: String = AppContext.getDeviceId(),
    val version: String = AppContext.getVersionName() + "." + AppContext.getVersionCode(),
)
