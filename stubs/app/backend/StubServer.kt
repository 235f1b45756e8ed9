package app.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * STAND-IN for the app's own backend (its address is not in the repo): a small HTTP server on a
 * free loopback port that answers the endpoints app/data/http declares with the {code, data|msg}
 * envelope, keeping real state from the requests (users, sessions, SMS codes, OCR use, trades,
 * uploads). start() sets the system property "app.api.baseUrl" that HttpConfig reads.
 *
 * Plain stand-ins: sign-in accepts only the SMS code this server sent for that phone (it is not
 * delivered anywhere; [sentCode] hands it to a test, and it is printed); WeChat login answers as
 * the WeChat SDK's stand-in does (no WeChat app, so no code: refused); ad rules are empty unless a
 * test sets [adRules]; an update is offered only when a test sets [release]; feedback is kept in
 * [feedback]; billing
 * answers unpaid: nothing a client sends makes a user VIP, only a test's own call of [setPaid].
 */
object StubServer {
    private class Account(val id: String, var phone: String, val anonymous: Boolean) {
        var ocrUsed = 0
        var paid = false
        var paidFrom = 0L
    }

    private val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val anonymousByDevice = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()
    private val uploads = ConcurrentHashMap<String, String>()
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private var server: HttpServer? = null

    const val OCR_LIMIT = 5

    /** A release the upgrade check offers: version, update type ("1" silent, "2" ignorable, "3" forced), note, APK bytes. */
    class Release(val version: String, val updateType: String, val releaseNote: String, val apk: ByteArray)

    /** The release announced to clients of another version; none unless a test sets one. */
    @Volatile
    var release: Release? = null

    /** Log reports accepted (their JSON bodies), in order. */
    val reports = java.util.concurrent.CopyOnWriteArrayList<JsonObject>()

    /** Feedback received (contact, content), in order. */
    val feedback = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()

    /** The ad rules served ({ap_id, enabled, source_config}); empty unless a test sets them. */
    @Volatile
    var adRules: JsonArray = JsonArray(emptyList())

    // ===== the attribution middle end's server (mid-end/v4, v6, statist) =====
    /** Devices activated through "new_user": the request's device id to the id this server gave. */
    val midEndDevices = ConcurrentHashMap<String, String>()

    /** Event records received through "statist", in order. */
    val midEndEvents = java.util.concurrent.CopyOnWriteArrayList<JsonObject>()

    private fun midEnd(path: String, body: JsonObject): Pair<Int, JsonElement> {
        fun answer(name: String, data: JsonObject) = 200 to buildJsonObject {
            put(name, buildJsonObject { put("errno", 0); put("data", data) })
        }
        val common = body["common"] as? JsonObject ?: JsonObject(emptyMap())
        return when {
            body.containsKey("ip") -> answer("ip", buildJsonObject { put("ip", if (path == "mid-end/v6") "::1" else "127.0.0.1") })
            body.containsKey("new_user") -> {
                val device = common["device_id"]?.jsonPrimitive?.content.orEmpty()
                val id = midEndDevices.getOrPut(device) { UUID.randomUUID().toString() }
                answer("new_user", buildJsonObject {
                    put("device_id", id)
                    put("jihuo_time", System.currentTimeMillis().toString())
                    // An install no campaign brought: matched as natural (1) in the app's own channel.
                    put("match_type", 1)
                    put("channel", common["channel"]?.jsonPrimitive?.content.orEmpty())
                })
            }
            body.containsKey("statist") -> {
                ((body["statist"] as? JsonObject)?.get("events") as? JsonArray)?.forEach { (it as? JsonObject)?.let(midEndEvents::add) }
                200 to buildJsonObject { put("statist", buildJsonObject { put("errno", 0) }) }
            }
            else -> 404 to buildJsonObject { put("code", 404); put("msg", "not found: $path") }
        }
    }
    // ===== end of the attribution middle end =====

    /** Starts the server once, sets app.api.baseUrl to it and returns that URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server
        if (running == null) {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            http.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            http.start()
            server = http
        }
        val url = "http://localhost:" + server!!.address.port + "/"
        System.setProperty("app.api.baseUrl", url)
        System.setProperty("app.oss.endpoint", url)
        System.setProperty("app.ocr.endpoint", url) // the handwriting-removal service
        return url
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The SMS code this server "sent" to a phone, as a test reads it from the phone. */
    @JvmStatic
    fun sentCode(phone: String): String? = codes[phone]

    /** A test's own call: marks the signed-in user of this token paid (VIP for 30 days from now) or not. */
    @JvmStatic
    fun setPaid(token: String, paid: Boolean) {
        sessions[token]?.let { accounts[it] }?.apply { this.paid = paid; paidFrom = System.currentTimeMillis() / 1000 }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("Stub backend: " + start())
        Thread.currentThread().join()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val apk = release?.takeIf { path == "pkg/xdscanner_" + it.version + ".apk" }?.apk
        if (apk != null) {
            exchange.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.write(apk)
            return
        }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val raw = exchange.requestBody.readBytes()
        val text = raw.toString(Charsets.UTF_8)
        val body = (runCatching { json.parseToJsonElement(text) }.getOrNull() as? JsonObject) ?: JsonObject(emptyMap())
        val token = exchange.requestHeaders.getFirst("Cookie").orEmpty().split(';').map { it.trim() }
            .firstOrNull { it.startsWith("sessionid=") }?.substringAfter('=')
        val account = token?.let { sessions[it] }?.let { accounts[it] }
        fun field(name: String) = body[name]?.jsonPrimitive?.content.orEmpty()

        val reply: Pair<Int, JsonElement> = when {
            path == "third/phone/sms/code" -> {
                val phone = field("phone")
                if (phone.isEmpty()) err(20000, "phone required") else {
                    val code = (100000 + (0..899999).random()).toString()
                    codes[phone] = code
                    println("StubServer: SMS code $code sent to $phone")
                    ok(JsonObject(emptyMap()))
                }
            }
            path == "third/phone/sms/login" -> {
                val phone = field("phone")
                if (phone.isEmpty() || codes[phone] == null || codes[phone] != field("code")) err(20001, "wrong code") else {
                    codes.remove(phone)
                    val user = accounts.values.firstOrNull { !it.anonymous && it.phone == phone }
                        ?: Account(UUID.randomUUID().toString(), phone, false).also { accounts[it.id] = it }
                    ok(login(user))
                }
            }
            // No WeChat app here: the SDK's stand-in hands back no code, so none is accepted.
            path == "third/wx/login" -> err(40029, "invalid code")
            path == "third/anonymous" -> {
                val device = field("device_id")
                val id = anonymousByDevice[device]?.takeIf { accounts.containsKey(it) }
                    ?: Account(UUID.randomUUID().toString(), "", true).also { accounts[it.id] = it; anonymousByDevice[device] = it.id }.id
                ok(login(accounts.getValue(id)))
            }
            path == "account/v1/api/user/logoff" -> {
                if (account == null) unauthorized() else {
                    accounts.remove(account.id)
                    sessions.values.removeIf { it == account.id }
                    ok(JsonObject(emptyMap()))
                }
            }
            path == "account/v1/api/user/info" ->
                if (account == null) unauthorized() else ok(buildJsonObject {
                    put("user", userJson(account))
                    put("login_type", if (account.anonymous) 5 else 2)
                })
            path == "account/v1/api/user/migrate/anonymous" -> if (account == null) unauthorized() else ok(JsonObject(emptyMap()))
            path == "trans/user/ocr" -> {
                if (account == null) unauthorized() else {
                    account.ocrUsed += body["count"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
                    ok(buildJsonObject { put("enable", account.ocrUsed < OCR_LIMIT); put("limit", OCR_LIMIT); put("used", account.ocrUsed) })
                }
            }
            path == "payment/v1/plan/list" -> ok(buildJsonArray {
                add(plan(1, "VIP month", "One month of VIP", 18.0, "month", 1))
                add(plan(2, "VIP year", "One year of VIP", 98.0, "year", 1))
            })
            path.startsWith("payment/v1/trade/") && path.endsWith("/create") ->
                if (account == null) unauthorized() else ok(buildJsonObject {
                    val id = UUID.randomUUID().toString()
                    put("id", id)
                    // An Alipay trade carries the order string the Alipay SDK is handed.
                    put("url", if (path.contains("alipay")) "out_trade_no=" + id + "&plan=" + query["plan"].orEmpty() else "")
                    put("ext", buildJsonObject { put("plan", query["plan"].orEmpty()) })
                })
            // Billing stand-in: an order is never paid by a client's request.
            path == "payment/v1/plan/order" -> if (account == null) unauthorized() else ok(buildJsonObject { put("purchased", account.paid) })
            // The rules with their md5; a client that sends the current md5 gets -2 ("unchanged").
            path == "cloud/v1/api/ads/get_rule" -> adRules.let { rules ->
                val md5 = if (rules.isEmpty()) "" else rules.toString().hashCode().toString()
                if (md5.isNotEmpty() && field("md5") == md5) err(-2, "unchanged")
                else ok(buildJsonObject { put("md5", md5); put("ad_rules", rules) })
            }
            path == "customer/support" -> {
                feedback.add(field("contact") to field("content"))
                ok(JsonObject(emptyMap()))
            }
            // A release a test announces is offered to any other version, with its APK served here.
            path == "cloud/v1/api/upgrade" -> release.let { r ->
                if (r == null || r.version == query["version"]) ok(buildJsonObject { put("need_update", 0); put("version", query["version"].orEmpty()) })
                else ok(buildJsonObject {
                    put("need_update", 1); put("version", r.version); put("product", "xdscanner")
                    put("pkgUrl", "http://localhost:" + exchange.localAddress.port + "/pkg/xdscanner_" + r.version + ".apk")
                    put("pkgSize", r.apk.size); put("updateType", r.updateType); put("releaseNote", r.releaseNote)
                })
            }
            // the log report (the activation report "active_app"), signed as the
            // client signs it: md5(key + "request_id"… "sign_methodmd5" "timestamp"… + body + key).
            path == "log/v1/api/report" -> {
                val key = System.getProperty("app.api.key").orEmpty()
                val source = key + "request_id" + query["request_id"] + "sign_method" + query["sign_method"] +
                    "timestamp" + query["timestamp"] + text + key
                val sign = java.security.MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it) }
                if (query["sign"] != sign) err(40001, "bad sign") else {
                    reports.add(body)
                    ok(JsonObject(emptyMap()))
                }
            }
            path == "uoss/client/upload/policy" -> {
                val key = UUID.randomUUID().toString() + "/" + field("fn")
                uploads[key] = "waiting"
                ok(buildJsonObject { put("key", key); put("host", "http://localhost:" + exchange.localAddress.port + "/uoss/put"); put("policy", ""); put("signature", "") })
            }
            path == "uoss/put" -> { uploads[field("key").ifEmpty { query["key"].orEmpty() }] = "done"; ok(JsonObject(emptyMap())) }
            path == "uoss/client/upload/status" -> {
                val state = uploads[field("key")]
                if (state == null) err(404, "no such upload") else ok(buildJsonObject { put("status", if (state == "done") 1 else 0); put("expire", 0); put("url", "") })
            }
            // ===== the conversion server (/uoss/client/*) and the OSS upload it receives =====
            path == "uoss/client/sts/token" -> ok(buildJsonObject {
                put("token", buildJsonObject {
                    put("AccessKeyId", "stub"); put("AccessKeySecret", "stub"); put("SecurityToken", UUID.randomUUID().toString()); put("Expiration", "")
                })
            })
            exchange.requestMethod == "PUT" && exchange.requestHeaders.getFirst("x-oss-callback") != null -> {
                // What OSS answers a stored object with: its ETag and the request id, then the callback's reply.
                exchange.responseHeaders.add("ETag", "\"" + UUID.randomUUID().toString().replace("-", "").uppercase() + "\"")
                exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                ConvertServer.upload(raw, exchange.requestHeaders.getFirst("x-oss-callback"))
            }
            path == "uoss/client/task/resume" -> ConvertServer.resume(field("key"), "http://localhost:" + exchange.localAddress.port + "/")
            path == "uoss/client/task/status" -> ConvertServer.status(field("key"), "http://localhost:" + exchange.localAddress.port + "/")
            path == "uoss/client/task/cancel" -> ConvertServer.cancel(field("key"))
            path.startsWith("uoss/download/") -> {
                val bytes = ConvertServer.result(path.removePrefix("uoss/download/").removeSuffix(".zip"))
                if (bytes == null) 404 to buildJsonObject { put("code", 404); put("msg", "no result") } else {
                    exchange.responseHeaders.add("Content-Type", "application/zip")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                    return
                }
            }
            // ===== end of the conversion server =====
            // ===== the handwriting-removal service =====
            path == "rest/2.0/ocr/v1/remove_handwriting" -> EraseServer.removeHandwriting(text)
            // ===== end of the handwriting-removal service =====
            // the attribution middle end
            path.startsWith("mid-end/") -> midEnd(path, body)
            else -> 404 to buildJsonObject { put("code", 404); put("msg", "not found: $path") }
        }
        val bytes = reply.second.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.first, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun login(user: Account): JsonObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = user.id
        return buildJsonObject { put("token", token); put("user", userJson(user)); put("key", "") }
    }

    private fun userJson(user: Account) = buildJsonObject {
        put("id", user.id)
        put("name", user.phone)
        put("mobile", user.phone)
        put("vip", buildJsonObject {
            put("status", user.paid)
            if (user.paid) { put("fromTime", user.paidFrom); put("deadline", user.paidFrom + 30 * 86400) } else put("deadline", 0)
        })
    }

    private fun plan(id: Long, name: String, describe: String, price: Double, cycle: String, quantity: Int) = buildJsonObject {
        put("id", id); put("product", "xdscanner"); put("plan", name); put("describe", describe)
        put("price", price); put("currency_code", "CNY"); put("cycle", cycle); put("quantity", quantity)
    }

    internal fun ok(data: JsonElement): Pair<Int, JsonElement> = 200 to buildJsonObject { put("code", 0); put("data", data) }

    internal fun err(code: Int, msg: String): Pair<Int, JsonElement> = 200 to buildJsonObject { put("code", code); put("msg", msg) }

    private fun unauthorized(): Pair<Int, JsonElement> = 401 to buildJsonObject { put("code", 401); put("msg", "not signed in") }
}
