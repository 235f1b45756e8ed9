/*
 * Builds a signed device-activity report and sends it to the statistics service. signRequest
 * gathers device identifiers, hashes each one through md5Hex into a LogExt, encodes that as JSON,
 * and signs the request id, timestamp and JSON body with the configured secret. It then awaits the
 * report call. loadActiveApp is the fixed-event entry point and passes no uid.
 */
package app.convert3

import app.context.AppContext
import app.data.http.ApiServices
import app.data.http.HttpCacheProvider
import app.data.http.HttpConfig
import app.data.http.LogExt
import app.util5.CommonUtils as TokenUtils
import app.utils.OaidHelper
import app.util3.FlowUtils.toResult as toNetResult
import app.kotlin.PushUtils as ImeiUtils
import app.util.AppUtils.Companion.md5 as md5Digest
import app.util.AppUtils.Companion.toHexString
import app.core.Result as NetResult
import app.data.http.await

class RequestSigner : FragmentResultHost {
    override suspend fun loadActiveApp(): NetResult<Unit> = signRequest("active_app", null)

    suspend fun signRequest(eventType: String, uid: String?): NetResult<Unit> {
        val rawOaid = OaidHelper.fetchOaid()
        // An all-zero OAID is treated as missing
        val oaidNumber = rawOaid.replace("-", "").toLongOrNull()
        val oaid = if (oaidNumber == 0L) "" else rawOaid
        val imeiOrMeid = ImeiUtils.getImeiOrMeid(true)
        val androidId = AppContext.androidId.value
        val rawMac = ImeiUtils.getMacAddress().replace(":", "")
        val log = LogExt(
            even_type = eventType,
            oaid = md5Hex(oaid),
            imeiOrMeid = md5Hex(if (imeiOrMeid.isEmpty()) {
                // If the first identifier lookup returns empty, a second lookup with false is
                // tried before hashing.
                ImeiUtils.getImeiOrMeid(false)
            } else {
                imeiOrMeid
            }),
            androidId = md5Hex(androidId),
            macAddress = md5Hex(rawMac),
            uid = uid
        )
        val requestId = AppContext.deviceId.value
        val timeStamp = TokenUtils.currentTimeSeconds()
        // Parameters are joined key then value with no separators, in the order request_id,
        // sign_method, timestamp. The same request id, md5 method and timestamp must be the values
        // passed to report below.
        val paramJoice = "request_id" + requestId +
                "sign_methodmd5" +
                "timestamp" + timeStamp
        val encodedRequest = HttpConfig.json.encodeToString(LogExt.serializer(), log)
        val appSecret = HttpCacheProvider.DEFAULT.config.secretKey
        // The secret wraps both ends of the string. The JSON signed here is encoded from the same
        // log object that is sent as the body.
        val signSource = "$appSecret$paramJoice$encodedRequest$appSecret"
        val sign = toHexString(md5Digest(signSource.toByteArray(Charsets.UTF_8)))
        val response = ApiServices.Stat.report(log, "md5", sign, requestId, timeStamp.toString()).await()
        // Converts the awaited response into a NetResult with a Unit payload.
        return toNetResult(response, Unit::class.java)
    }

    companion object {
        // Hex MD5 of the UTF-8 bytes; an empty string is returned unchanged
        @JvmStatic
        fun md5Hex(s: String): String {
            // Empty input is returned as is, so an absent identifier stays empty instead of
            // becoming a hash.
            if (s.isEmpty()) {
                return s
            }
            val bytes = s.toByteArray(Charsets.UTF_8)
            return toHexString(md5Digest(bytes))
        }
    }

}
