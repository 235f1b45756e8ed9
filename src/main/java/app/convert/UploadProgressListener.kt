/*
 * Turns OSS upload progress callbacks into an integer percentage in a shared IntRef.
 */
package app.convert

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlin.jvm.internal.Ref

/** Keeps the upload's percentage (0..100) in [progress]. */
class UploadProgressListener(val progress: Ref.IntRef) : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
        // Skipping a zero total avoids dividing by zero. Multiplying first keeps precision: 1 of 3
        // bytes gives 33.
        if (totalSize > 0) progress.element = (currentSize * 100 / totalSize).toInt()
    }
}
