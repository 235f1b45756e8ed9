/*
 * Holds members of a multi-interface service implementation and its companion helpers. reportData
 * fills a data-report request from the given info, runs it on a new thread through ReportTask and
 * polls the shared RpcServices.lastReportResult until it appears or the wait runs out, then copies
 * its fields into a ReportResponse. logCollect sends a non-blank message to the bug-track service
 * and reads the reply's success flag. The companion keeps the shared rpcClient and registry, and
 * converts a Transform to and from a comma string, a Date to and from epoch milliseconds, a
 * PayRecord list to JSON, and a connection to a network-type number.
 */
package app.sdk2

// AppServices' members that stay out, unchanged. This file is a holding place on the
// not-yet-built list. The toast view, payment (PayHandler as Processor), the select listener
// (TextClickListener/TextAction as app.dialog.PopupItemListener/ListPopup) and the shared instances
// stand in AppServices. What is left names classes that exist nowhere and that nothing calls:
// - create/convert/isEnabled: DialogContextFactory/DialogContext(Base), ValueConverter,
//   flags.FeatureFlag (its isEnabled stands in AppServices as Processor's isAvailable); also
//   FingerprintService and app.coroutines.cont.Key, interfaces with no member here;
// - reportData/logCollect, rpcClient, registry: Alipay's device-report internals (tscenter RPC,
//   ReportTask, RpcServices, Registry), not served (the Alipay SDK isn't) and started by nothing;
// - parseTransform/formatTransform, toStringOrNull/fromTimestamp, mapIntOrZero, encodeList: the
//   Room type converters that AppDB's DAO code calls as toMillis/toDate/toIntFlag/toJson (geometry
//   Transform = app.scan.Quad, PayRecord = OcrWord); they are built once, as
//   app.data.dao.Converters, which the DAO code calls;
// - getNetworkType: nothing calls it (androidx.fragment.app.i_2, an invented network-type enum).
// The class header was: class AppServices : ToastConfig, FingerprintService, FeatureFlag,
//     TextClickListener, Key, ValueConverter, PayHandler, DialogContextFactory


import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.NetworkInfo
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.coroutines.cont.Key
import app.ui.file.FileSelectFragment
import app.util.CoroutineUtils

import app.core.ActivityTracker
import appstate.PayError

import com.alipay.sdk.app.PayTask
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.norvetor.scanner.R

import converters.ValueConverter
import devicereport.ReportRequestInfo
import devicereport.ReportResponse
import dialogs.DialogContext
import dialogs.DialogContextBase
import dialogs.DialogContextFactory
import fingerprint.FingerprintService
import flags.FeatureFlag
import folders.FolderStore
import geometry.Transform
import helpers.Helpers
import jsonsupport.JsonProvider
import navigation.Navigator
import payment.PayHandler
import payment.PayRecord
import payment.PayRequest
import registry.Registry
import requests.PendingRequests
import rpc.RpcServices
import tasks.ReportTask
import textactions.TextAction
import textactions.TextClickListener
import textutil.StringChecks
import r6.ToastConfig

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlin.jvm.internal.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

import org.json.JSONException
import org.json.JSONObject


    override fun create(): DialogContextBase {
        return DialogContext()
    }

    override fun convert(content: Any): Any {
        return content.toString()
    }

    /**
     * Answers true on every call, with no condition.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Blocks the calling thread until a result arrives or the wait ends, and needs rpcClient set
     * first or the !! below throws; the suppression covers the unchecked cast of deviceData.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class)
    fun reportData(info: ReportRequestInfo): ReportResponse? {
        val request = DataReportRequest()
        request.os = info.os
        request.rpcVersion = info.rpcVersion
        request.bizType = "1"
        // The same map is reached through map and request.bizData, so all four entries land in the
        // request.
        val map = HashMap<String, String>()
        request.bizData = map
        map["apdid"] = info.apdid
        request.bizData["apdidToken"] = info.apdidToken
        request.bizData["umidToken"] = info.umidToken
        request.bizData["dynamicKey"] = info.dynamicKey
        request.deviceData = info.deviceData as Map<String, String>?
        val client: RpcServices = rpcClient!!
        val service: DataReportService? = client.dataReportService
        var response: ReportResponse? = null
        if (service != null) {
            // Clearing the shared slot first lets the loop below tell this request's result from
            // an earlier one.
            RpcServices.lastReportResult = null
            Thread(ReportTask(client, request, 1)).start()
            // wait up to about five minutes for the background call to publish its result
            var remaining = 300000
            // The countdown from 300000 in 50 ms steps runs at most 6001 sleeps, since the check
            // at 0 still passes.
            while (RpcServices.lastReportResult == null && remaining >= 0) {
                Thread.sleep(50L)
                remaining -= 50
            }
        }
        val result: DataReportResult? = RpcServices.lastReportResult
        val parsed = ReportResponse()
        // With no result, the empty ReportResponse is dropped and null is returned.
        if (result != null) {
            parsed.success = result.success
            parsed.resultCode = result.resultCode
            val resultData: Map<String, String>? = result.resultData
            if (resultData != null) {
                parsed.apdid = resultData["apdid"]
                parsed.apdidToken = resultData["apdidToken"]
                parsed.dynamicKey = resultData["dynamicKey"]
                parsed.timeInterval = resultData["timeInterval"]
                parsed.webrtcUrl = resultData["webrtcUrl"]
                parsed.reserved = ""
                val drmSwitch: String? = resultData["drmSwitch"]
                // Only the first and third characters are kept, as one-character strings: "abc"
                // gives "a" and "c", while "ab" sets only the first.
                if (StringChecks.isNotBlank(drmSwitch)) {
                    if (drmSwitch!!.length > 0) {
                        parsed.drmSwitchFirst = "" + drmSwitch[0]
                    }
                    if (drmSwitch.length >= 3) {
                        parsed.drmSwitchThird = "" + drmSwitch[2]
                    }
                }
                // The key check leaves apseDegrade untouched when the entry is absent.
                if (resultData.containsKey("apse_degrade")) {
                    parsed.apseDegrade = resultData["apse_degrade"]
                }
            }
            response = parsed
        }
        return response
    }

    /**
     * Returns true only when the reply's success field is true; a blank message, a null service, a
     * thrown call or a blank reply give false, and a reply that is not JSON or lacks success
     * throws JSONException.
     */
    @Throws(JSONException::class)
    fun logCollect(message: String?): Boolean {
        val client: RpcServices = rpcClient!!
        if (!StringChecks.isBlank(message)) {
            val service: BugTrackMessageService? = client.bugTrackService
            if (service != null) {
                var response: String? = null
                try {
                    response = service.logCollect(StringChecks.toPayload(message))
                } catch (e: Throwable) {
                }
                if (!StringChecks.isBlank(response)) {
                    return JSONObject(response).get("success") as Boolean
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Must be assigned before reportData or logCollect, which both force it non-null.
         */
        @JvmField
        var rpcClient: RpcServices? = null

        @JvmField
        var registry: Registry? = null

        /**
         * Null or empty input gives null; parts that don't parse as floats are skipped. When the
         * count is twice the point count setPoints leaves plus two, the last two numbers become
         * width and height: with 4 points and 10 numbers, numbers 9 and 10 are used, truncated to
         * Int.
         */
        @JvmStatic
        fun parseTransform(str: String?): Transform? {
            if (str == null || str.length == 0) return null
            val values = ArrayList<Float>()
            for (part in str.split(",")) {
                val value: Float? = part.toFloatOrNull()
                if (value != null) {
                    values.add(value)
                }
            }
            val numbers: FloatArray = values.toFloatArray()
            return Transform(0, 0).apply {
                this.setPoints(numbers)
                if (numbers.size == this.points.size * 2 + 2) {
                    width = numbers[numbers.size - 2].toInt()
                    height = numbers[numbers.size - 1].toInt()
                }
            }
        }

        /**
         * Writes the points' floats, then width and height, the layout parseTransform reads back:
         * floats 1.0 and 2.0 with a 100 by 50 size give "1.0,2.0,100,50".
         */
        @JvmStatic
        fun formatTransform(f: Transform?): String? {
            if (f == null) return null
            val floatArray: FloatArray = f.toFloatArray()
            return floatArray.joinToString(",") + "," + f.width + "," + f.height
        }

        /**
         * Date to epoch milliseconds and back in fromTimestamp; null maps to null both ways.
         */
        @JvmStatic
        fun toStringOrNull(date: Date?): Long? {
            return date?.time
        }

        @JvmStatic
        fun fromTimestamp(timestamp: Long?): Date? {
            return if (timestamp != null) Date(timestamp) else null
        }

        /**
         * Null becomes 0; any other value goes through Helpers.mapInt.
         */
        @JvmStatic
        fun mapIntOrZero(value: Int?): Int {
            return if (value != null) Helpers.mapInt(value) else 0
        }

        /**
         * Both null and an empty list store null, so an empty list is not stored as [].
         */
        @JvmStatic
        fun encodeList(list: List<PayRecord>?): String? {
            if (list == null || list.isEmpty()) return null
            val json = JsonProvider.json
            return json.encodeToString(ListSerializer(PayRecord.serializer()), list)
        }

        /**
         * Mobile connections (NetworkInfo type 0) map their subtype to the first i_2 value whose
         * a(...) matches, else 16; Wi-Fi (type 1) gives 1; anything else, no info, or an exception
         * gives 16.
         */
        @JvmStatic
        fun getNetworkType(context: Context?): Int {
            var type = 16
            try {
                val info: NetworkInfo? = CoroutineUtils.getNetworkInfo(context)
                if (info != null && info.type == 0) {
                    val subtype: Int = info.subtype
                    for (candidate in androidx.fragment.app.i_2._values()) {
                        if (androidx.fragment.app.i_2.a(candidate) == subtype) {
                            type = candidate
                            break
                        }
                    }
                    return type
                }
                if (info != null && info.type == 1) {
                    return 1
                }
            } catch (e: Exception) {
                // any failure falls through to the default value
            }
            return 16
        }
    }
