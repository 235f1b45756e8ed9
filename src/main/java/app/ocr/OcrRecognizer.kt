/*
 * Runs text recognition and handwriting removal on image files through the OCR SDK and a REST
 * call. writeText checks for an active Wi-Fi, cellular or ethernet network before it calls
 * anything. recognizeFile then turns the SDK's callback into a suspend call, and convertWords maps
 * the SDK's word list to OcrWord values. copyFile base64-encodes an image, posts it with the SDK's
 * access token, and writes the returned processed image to a second file. Every outcome, thrown
 * errors included, comes back as a Result holding either a value or a Failure with a code and
 * message.
 */
package app.ocr

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Base64
import app.core.Failure
import app.core.Result
import app.sdk.FileOps
import app.sdk.OcrWord
import app.sdk.lazyInstance
import app.sdk.stateFlow
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.baidu.ocr.sdk.model.Word
import com.baidu.ocr.sdk.model.WordSimple
import com.norvetor.scanner.R
import app.context.AppContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class OcrRecognizer(private val ocr: OCR) : FileOps {
    public override val isAvailable: Boolean = true

    /**
     * The data argument becomes the recognizer's language type. With no usable network the method
     * returns Failure code 1 without calling the SDK.
     */
    public override suspend fun writeText(path: File, data: String?): Result<List<OcrWord>> {
        // Recognition needs a Wi-Fi, cellular or ethernet connection.
        val manager: ConnectivityManager? =
            AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network: Network? = manager?.activeNetwork
        // Capabilities stay null when there is no manager or no active network, and that case
        // counts as offline.
        val capabilities: NetworkCapabilities? = network?.let { manager?.getNetworkCapabilities(it) }
        val online: Boolean = capabilities != null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        if (!online) {
            val message: String = AppContext.get().getString(R.string.sdk_network_unavailable)
            return Result(Failure(1, message))
        }
        return recognizeFile(path, data)
    }

    public override suspend fun copyFile(path: File, data: File): Result<Unit> {
        return withContext(Dispatchers.IO) {
            val imageBase64: String = try {
                Base64.encodeToString(path.readBytes(), Base64.NO_WRAP)
            } catch (exception: Exception) {
                val message: String = exception.message ?: "image to base64 exception"
                return@withContext Result(Failure(0, message))
            }
            val body: FormBody = FormBody.Builder()
                .add("image", imageBase64)
                .build()
            // A setting (the system property "app.ocr.endpoint", the stub server on this machine) may
            // stand for the service's host.
            val request: Request = Request.Builder()
                .url(System.getProperty("app.ocr.endpoint", "https://aip.baidubce.com/") + "rest/2.0/ocr/v1/remove_handwriting?access_token=" + ocr.getAccessToken().accessToken)
                .post(body)
                .build()
            // The HTTP call runs synchronously, which is why the whole body sits on the IO
            // dispatcher.
            val response: Response = lazyInstance.value.newCall(request).execute()
            if (!response.isSuccessful) {
                // The response is closed here because its body is never read on this path.
                response.close()
                return@withContext Result(Failure(response.code, response.message))
            }
            val responseBody: ResponseBody = response.body
                ?: return@withContext Result(Failure(0, "No response body"))
            // string() reads the whole body and closes it.
            val json: String = responseBody.string()
            val jsonRoot: JsonObject = stateFlow.decodeFromString(JsonElement.serializer(), json) as JsonObject
            val errorCodeElement: JsonElement? = jsonRoot.get("error_code")
            // A code that is not an integer, such as "abc", becomes null. If error_msg is also
            // absent, the reply is then handled as a success.
            val errorCode: Int? = errorCodeElement?.let { element -> element.jsonPrimitive.content.toIntOrNull() }
            val errorMsgElement: JsonElement? = jsonRoot.get("error_msg")
            val errorMsg: String? = if (errorMsgElement != null) errorMsgElement.jsonPrimitive.contentOrNull else null
            // Either key marks an error. A reply with only error_code 17 becomes Failure(17, ""),
            // and one with only error_msg becomes code 0 with that message.
            if (errorCode == null && errorMsg == null) {
                val imageProcessedBase64: String? = jsonRoot.get("image_processed")?.jsonPrimitive?.contentOrNull
                // An absent or empty image_processed field is reported as a failure even though no
                // error keys were present.
                if (imageProcessedBase64 == null || imageProcessedBase64.isEmpty()) {
                    return@withContext Result(Failure(0, "No image_processed"))
                }
                val processedBytes: ByteArray = try {
                    Base64.decode(imageProcessedBase64, Base64.NO_WRAP)
                } catch (exception2: Exception) {
                    val message2: String = exception2.message ?: "parse base64 to image exception"
                    return@withContext Result(Failure(0, message2))
                }
                try {
                    // writeBytes replaces any existing content of the target file.
                    data.writeBytes(processedBytes)
                } catch (exception3: Exception) {
                    val message3: String = exception3.message ?: "save image exception"
                    return@withContext Result(Failure(0, message3))
                }
                return@withContext Result(Unit)
            }
            Result(
                Failure(
                    errorCode ?: 0,
                    errorMsg ?: ""
                )
            )
        }
    }

    /**
     * A null word list yields an empty list, and otherwise the output keeps the SDK's word order.
     */
    private fun convertWords(response: GeneralResult): List<OcrWord> {
        val words: List<WordSimple>? = response.wordList
        if (words == null) {
            return emptyList<OcrWord>()
        }
        val converted: MutableList<OcrWord> = ArrayList<OcrWord>(words.size)
        for (word: WordSimple in words) {
            // Only Word carries a location, so other WordSimple entries get a zero-sized box at
            // 0,0.
            val ocrWord: OcrWord = if (word is Word) {
                OcrWord(word.words, word.getLocation().left, word.getLocation().top, word.getLocation().width, word.getLocation().height)
            } else {
                OcrWord(word.words, 0, 0, 0, 0)
            }
            converted.add(ocrWord)
        }
        return converted
    }

    /**
     * Every failure, whether from the SDK callback or thrown while building the request, is folded
     * into Failure code 0.
     */
    private suspend fun recognizeFile(path: File, languageType: String?): Result<List<OcrWord>> {
        return runCatching {
            // Suspends until the SDK's listener answers: onResult resumes with the converted
            // words, and onError resumes with the OCRError as a thrown exception that runCatching
            // catches.
            suspendCoroutine { continuation: Continuation<List<OcrWord>> ->
                val params: GeneralParams = GeneralParams()
                params.setLanguageType(languageType)
                // Direction detection, vertex locations and the "small" granularity are fixed for
                // every request, and only the language type varies by caller.
                params.setDetectDirection(true)
                params.setVertexesLocation(true)
                params.setRecognizeGranularity("small")
                params.setImageFile(path)
                ocr.recognizeGeneral(params, object : OnResultListener<GeneralResult> {
                    public override fun onError(error: OCRError) {
                        continuation.resumeWithException(error)
                    }

                    public override fun onResult(response: GeneralResult) {
                        continuation.resume(convertWords(response))
                    }
                })
            }
        }.fold(
            onSuccess = { words -> Result(words) },
            onFailure = { throwable: Throwable ->
                val message: String = throwable.message.toString()
                Result(Failure(0, message))
            }
        )
    }
}
