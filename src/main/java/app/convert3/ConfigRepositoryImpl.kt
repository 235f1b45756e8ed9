/*
 * Fetches the OCR usage limit from the user API and turns the response into a Result of OcrLimit.
 */
package app.convert3

import app.core.Result
import app.data.http.ApiServices
import app.data.http.OcrLimit
import app.data.http.ScanCountReq
import app.data.http.await
import app.util3.FlowUtils

class ConfigRepositoryImpl : ConvertRepository {
    suspend fun getOcrLimit(): Result<OcrLimit> {
        // Status 0 is sent as the default request status.
        return getOcrLimit2(0)
    }

    suspend fun getOcrLimit2(status: Int): Result<OcrLimit> {
        return FlowUtils.toResult(ApiServices.User.ocr(ScanCountReq(status)).await(), OcrLimit::class.java)
    }

}
