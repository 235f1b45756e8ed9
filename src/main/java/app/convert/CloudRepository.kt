/*
 * Keeps local conversion records and talks to the remote conversion service for one configured
 * licence key. Record lookups and writes go through the lazily created service. The network calls
 * build their requests from the string fields at call time, so those fields must be set first.
 * Each callback call passes code 0 and the value to its collector on success, or the error code
 * and message with a null value on failure. query copies the server's status into the stored
 * record, and download streams a file while DownloadEmitter reports progress.
 */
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
import app.files.FileItemFactory.getLocalTimestampSeconds
import app.data.http.ConvertStatus
import app.data.http.await
import app.convert2.ProgressCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import app.util3.FlowUtils
import java.util.TreeMap

class CloudRepository {
    /**
     * Created on first use; each network method reads it before sending its request.
     */
    val clientLazy = FlowUtils.lazyFrom(::EmptyWorker)
    private val serviceLazy = FlowUtils.lazyFrom(::ConvertRepositoryImpl)
    /**
     * The lazy holder is untyped, so every access casts its value to ConvertRepositoryImpl.
     */
    val service: ConvertRepositoryImpl
        get() = serviceLazy.value as ConvertRepositoryImpl

    /**
     * These fields all start empty and are read when each request is built, so changes apply to
     * the next call; salt is used only when signing in verifyLicense.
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

    suspend fun fetchAll(): app.core.Result<List<ConvertFile>> {
      return  service.getUnfinished()
    }

    suspend fun findItem(file: ConvertFile): ConvertFile? {
        // Returns the upserted record, or null when the upsert result is a failure.
        return service.upsert(file).getOrNull()
    }

    suspend fun update(file: ConvertFile) {
        service.update(file)
    }

    suspend fun delete(file: ConvertFile) {
        service.delete(file)
    }

    suspend fun fetchValue(key: String): app.core.Result<List<ConvertFile>> {
        return service.getByOwner(key)
    }

    suspend fun queryRaw(key: String): ConvertFile?  {
        return service.findByKey(key)
    }

    suspend fun findByKey(key: String, status: Int?, extra: String): ConvertFile? {
        return service.getByStatus(key, status, extra).getOrNull()
    }


    suspend fun bindDevice(collector: ListQueryHandler) {
        // Ensures the client is initialized before the request.
        val client = clientLazy.value as EmptyWorker
        // The task key sent here is licenseKey, whereas query sends the key it is given.
        val request = SignedRequest(licenseKey, action, product, secret, getLocalTimestampSeconds())
        when (val bound = ApiServices.Convert.queryTaskStatus(endpoint, request).await()) {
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
        // The TreeMap keeps keys in alphabetical order (act, ext, key, product, sk, time, x.cf,
        // x.ky), so the signed string has the same order on every call.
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
        // toString gives "{act=a, ext=b, …}"; after the replace and this trim it becomes
        // "act=a&ext=b&…" with the braces removed.
        encoded = encoded.substring(1, encoded.length - 1)
        // The salt is appended after the last pair, and the lowercased digest is stored on the
        // request before it is sent.
        request.sign = FlowUtils.digest(encoded + salt).lowercase()
        when (val signed = ApiServices.Convert.resumeTask(endpoint, request).await()) {
            is OkResult -> collector.onCallback(0, null, signed.value as ConvertStatus?)

            is ErrResult -> collector.onCallback(signed.code, signed.msg, null)
        }
    }

    suspend fun activateDevice(collector: ListQueryHandler) {
        // Ensures the client is initialized before the request.
        val client = clientLazy.value as EmptyWorker

        val request = LicenseRequest(product, secret, getLocalTimestampSeconds())
        when (val challenge = ApiServices.Convert.stsToken(endpoint, request).await()) {
            is OkResult -> collector.onCallback(0, null, challenge.value)

            is ErrResult -> collector.onCallback(challenge.code, challenge.msg, null)
        }
    }

    /**
     * The server's state of the task [key] (task/status), written into its local record: status
     * and download URL. Null when the server does not answer with a state or there is no record.
     */
    suspend fun query(key: String): ConvertFile? {
        val request = SignedRequest(key, action, product, secret, getLocalTimestampSeconds())
        val result = ApiServices.Convert.queryTaskStatus(endpoint, request).await()
        // An error, or a value that is not a ConvertStatus, returns null before the local record
        // is read or changed.
        val status = (result as? OkResult)?.value as? ConvertStatus ?: return null
        val file = service.findByKey(key) ?: return null
        file.status = status.status
        file.downloadUrl = status.url
        // The new status and URL are saved so later reads of the record see them.
        service.update(file)
        return file
    }

    /**
     * Downloads [url] to [path], reporting progress (0..1) and the end through [collector] (as
     * DownloadEmitter does); a failure reports -1 with its message.
     */
    suspend fun download(path: String, url: String, collector: ProgressCollector) {
        val emitter = DownloadEmitter(collector, this)
        try {
            // execute() blocks, so the copy runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    // A non-2xx response or a missing body becomes an IOException and is reported
                    // through the catch below.
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP " + response.code)
                    val total = body.contentLength()
                    var done = 0L
                    body.byteStream().use { input ->
                        File(path).outputStream().use { output ->
                            val buffer = ByteArray(65536)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // Progress is only sent while the size is known and the copy is
                                // incomplete; e.g. 65536 of 262144 bytes sends 0.25. With an
                                // unknown length (-1), no progress is sent until the end.
                                if (total > 0 && done < total) emitter.emit(done.toFloat() / total)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure, licenseKey is passed as the third argument and the method returns
            // before full progress or success is sent.
            collector.onCallback(-1, e.message ?: "", licenseKey)
            return
        }
        // Runs only after the whole body is written; the emitter turns 1.0 into full progress and
        // then a success callback.
        emitter.emit(1.0f)
    }
}
