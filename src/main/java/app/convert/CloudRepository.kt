package app.convert

import app.convert3.ConvertRepositoryImpl
import app.convert3.EmptyWorker
import app.data.dao.ConvertFile
import app.data.http.ApiServices
import app.data.http.ErrResult
import app.data.http.LicenseRequest
import app.data.http.OkResult
import app.data.http.ReqResumeEntity
import app.data.http.SignedRequest
import app.device.ServiceFactory
import app.time.getLocalTimestampSeconds
import app.util3.FlowUtils
import java.util.TreeMap

class CloudRepository {
    private val clientLazy = FlowUtils.lazyFrom(ServiceFactory.getConfigFactoryA())
    private val serviceLazy = FlowUtils.lazyFrom(ServiceFactory.getConfigFactoryB())
    val service: ConvertRepositoryImpl
        get() = serviceLazy.value as ConvertRepositoryImpl

    /**
     * These are empty until set, and every request reads them at call time, so they must be set
     * before any network call.
     */
    var salt: String = ""

    var secret: String = ""

    var endpoint: String = ""

    var licenseKey: String = ""

    var product: String = ""

    var action: String = ""

    var extension: String = ""

    var extraKey: String = ""

    var extraConfig: String = ""

    suspend fun fetchAll(): Any {
      return  service.getUnfinished()
    }

    suspend fun findItem(file: ConvertFile): ConvertFile? {
        return service.upsert(file).getOrNull()
    }

    suspend fun update(file: ConvertFile) {
        service.update(file)
    }

    suspend fun delete(file: ConvertFile) {
        service.delete(file)
    }

    suspend fun fetchValue(key: String): Any {
        return service.getByOwner(key)
    }

    suspend fun queryRaw(key: String): Any  {
        return service.findByKey(key)
    }

    suspend fun findByKey(key: String, status: Int?, extra: String): ConvertFile? {
        // This updates status and extra for the key and returns the updated file, or null when the
        // result holds no value.
        return service.updateFields(key, status, extra).getOrNull()
    }


    suspend fun bindDevice(collector: ListQueryHandler) {
        // Ensures the client is initialized before the request.
        val client = clientLazy.value as EmptyWorker
        val request = SignedRequest(licenseKey, action, product, secret, getLocalTimestampSeconds())
        // On success this calls back with code 0 and the value; on failure it passes the server
        // code and message with a null value.
        when (val bound = ApiServices.service.bindSign(endpoint, request).await()) {
            is OkResult -> collector.onCallback(0, null, bound.value)

            is ErrResult -> collector.onCallback(bound.code, bound.msg, null)
        }
    }

    suspend fun verifyLicense(collector: ConvertSyncWorker) {
        // Ensures the client is initialized before the request.
        val client = clientLazy.value as EmptyWorker
        val request = ReqResumeEntity()
        request.act = action
        request.ext = extension
        request.key = licenseKey
        request.product = product
        request.sk = secret
        request.time = getLocalTimestampSeconds()
        request.cf = extraConfig
        request.ky = extraKey
        // TreeMap sorts the keys, so the signed string always lists act, ext, key, product, sk,
        // time, x.cf and x.ky in that order.
        val values = TreeMap<String, Any>().apply {
            put("act", request.act)
            put("ext", request.ext)
            put("key", request.key)
            put("product", request.product)
            put("sk", request.sk)
            put("time", request.time)
            put("x.cf", request.cf)
            put("x.ky", request.ky)
        }
        // Sign: sorted parameters joined with '&', salted, then hashed.
        var encoded = values.toString().replace(", ", "&")
        // For example, "{act=a, ext=b}" becomes "act=a&ext=b" after the replace and after the
        // braces are stripped.
        encoded = encoded.substring(1, encoded.length - 1)
        // The salt goes only into the hashed text and is never sent as a request field; the digest
        // is lowercased.
        request.sign = FlowUtils.digest(encoded + salt).lowercase()
        when (val signed = ApiServices.service.resumeSign(endpoint, request).await()) {
            is OkResult -> collector.onCallback(0, null, signed.value)

            is ErrResult -> collector.onCallback(signed.code, signed.msg, null)
        }
    }

    suspend fun activateDevice(collector: ListQueryHandler) {
        // Ensures the client is initialized before the request.
        val client = clientLazy.value as EmptyWorker

        val request = LicenseRequest(product, secret, getLocalTimestampSeconds())
        when (val challenge = ApiServices.service.challenge(endpoint, request).await()) {
            is OkResult -> collector.onCallback(0, null, challenge.value)

            is ErrResult -> collector.onCallback(challenge.code, challenge.msg, null)
        }
    }
}
