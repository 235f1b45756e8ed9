/*
 * Reports the result of an OSS upload through a shared BooleanRef that the caller reads. Success
 * sets the ref to true. Failure only prints the exceptions, so the ref keeps its starting value.
 */
package app.convert

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlin.jvm.internal.Ref

/**
 * OSS 上传完成回调：上传成功时将 uploadState 置为 true。
 */
class UploadCallback(val uploadState: Ref.BooleanRef) :
    OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onFailure(
        request: PutObjectRequest,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // Either exception may be null, depending on whether the failure was local or came from
        // the service.
        clientException?.printStackTrace()
        serviceException?.printStackTrace()
    }

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        uploadState.element = true
    }
}
