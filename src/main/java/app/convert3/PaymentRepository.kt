/*
 * Builds payment calls to ApiServices.Pay and turns each awaited reply into a typed Result through
 * FlowUtils.toResult. createPayOrder checks the pay type, gathers device identifiers into a JSON
 * object, Base64-encodes it and sends it with the plan id, channel, version and, optionally, the
 * user id. Both createPayOrder and the plan list send the same versionName.versionCode string.
 */
package app.convert3

import android.util.Base64
import app.cache.AuthCache
import app.context.AppContext
import app.core.Failure
import app.core.Result
import app.data.http.ApiServices
import app.data.http.Env
import app.data.http.Plan
import app.data.http.PlanPayRecords
import app.data.http.Trade
import app.data.http.ReportMeta
import app.kotlin.PushUtils
import app.util3.FlowUtils
import app.utils.OaidHelper
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.data.http.await

class PaymentRepository : PaymentDataSource {
    override suspend fun createPayOrder(paramAllBean: Plan, payType: Int): Result<Trade> {
        // 1 and 2 are the only accepted types; any other returns Failure(0, "") before any device
        // lookup or network call.
        val type = when (payType) {
            1 -> "wxpay"
            2 -> "alipay"
            else -> return Result(Failure(0, ""))
        }
        // After the dashes are removed, "0000-0000" becomes "00000000", parses to 0L and is sent
        // as empty; non-numeric or too-long values give null and are kept as they are.
        val rawOaid = OaidHelper.fetchOaid()
        // OAID全为0时视为无效
        val oaid = if (rawOaid.replace("-", "").toLongOrNull() == 0L) "" else rawOaid
        var imei = PushUtils.getImeiOrMeid(true)
        // The false lookup runs only when the true one returns empty.
        if (imei.isEmpty()) imei = PushUtils.getImeiOrMeid(false)
        //用户的androidId
        val anid = AppContext.getDeviceId()
        //mac地址
        val mac = PushUtils.getMacAddress().replace(":", "")

        // LinkedHashMap keeps insertion order, so the JSON keys come out as oaid, imei, anid, mac,
        // device_id.
        val deviceInfo = LinkedHashMap<String, JsonElement>(2).apply {
            put("oaid", JsonPrimitive(oaid))
            put("imei", JsonPrimitive(imei))
            put("anid", JsonPrimitive(anid))
            put("mac", JsonPrimitive(mac))
            put("device_id", JsonPrimitive(AppContext.getDeviceId()))
        }
        // URL_SAFE alone swaps + and / for - and _ but keeps padding and line breaks.
        val deviceInfoEncrypt = Base64.encodeToString(
            JsonObject(deviceInfo).toString().toByteArray(),
            Base64.URL_SAFE
        )
        return FlowUtils.toResult(
            ApiServices.Pay.createTrade(
                type, paramAllBean.id.toString(),
                null, AppContext.getChannel(), "${AppContext.getVersionName()}.${AppContext.getVersionCode()}",
                "app",
                deviceInfoEncrypt,
                if (!Env.config.options.hideUserId) AuthCache.getActiveUser()?.id else null

            ).await(),
            Trade::class.java
        )
    }

    /**
     * 获取可购买的套餐列表
     */
    override suspend fun fetchScannerList(): Result<List<Plan>> =
        FlowUtils.toResult(
            ApiServices.Pay.getPlanList(
                "xdscanner",
                "${AppContext.getVersionName()}.${AppContext.getVersionCode()}"
            ).await(),
            @Suppress("UNCHECKED_CAST") (List::class.java as Class<List<Plan>>)
        )


    override suspend fun fetchOrderById(
        id: Long
    ): Result<PlanPayRecords> =
        FlowUtils.toResult(ApiServices.Pay.createOrder(ReportMeta(id)).await(), PlanPayRecords::class.java)
}
