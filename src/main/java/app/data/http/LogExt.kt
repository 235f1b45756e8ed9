package app.data.http

import kotlinx.serialization.Serializable

/** The body of the log report (LogApi.report's logExt): an event with the device's hashed identifiers, as RequestSigner builds it. */
@Serializable
class LogExt(
    val even_type: String,
    val oaid: String,
    val imeiOrMeid: String,
    val androidId: String,
    val macAddress: String,
    val uid: String?,
)
