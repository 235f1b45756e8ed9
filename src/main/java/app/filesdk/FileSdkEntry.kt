package app.filesdk

import android.content.Context
import app.ocr.OcrRecognizer
import app.sdk.FileOps
import app.sdk.Loader
import app.sdk.Processor
import app.sdk.SdkEntry
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Entry 3 of SdkRegistry: the OCR SDK. init gets the SDK's access token; from then on the entry
 * is active and its FileOps is OcrRecognizer over the SDK.
 */
class FileSdkEntry : SdkEntry {
    override var fileOps: FileOps? = null
        private set
    override val loader: Loader? = null
    override val name: String = "OCR"
    override val processor: Processor? = null
    override val isActive: Boolean
        get() = fileOps != null

    override suspend fun init(context: Context): Any? = suspendCoroutine { continuation ->
        val ocr = OCR.getInstance(context)
        ocr.initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                fileOps = OcrRecognizer(ocr)
                continuation.resume(Unit)
            }

            override fun onError(error: OCRError) {
                continuation.resume(Unit)
            }
        }, context)
    }
}
