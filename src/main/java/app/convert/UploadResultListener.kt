/*
 * Adapts OSS's completion callback to UploadCallback and forwards each outcome unchanged.
 */
package app.convert

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/** Hands the OSS upload's outcome to [handler]. */
class UploadResultListener(val handler: UploadCallback) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) = handler.onSuccess(request, result)

    /**
     * Either exception may be null. Both are passed on as they are, and the handler decides which
     * one applies.
     */
    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) =
        handler.onFailure(request, clientException, serviceException)
}
