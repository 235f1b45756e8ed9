/*
 * Processes one scanned page. It saves the page with its rotation and crop, uploads the resized
 * image under a server upload policy, then polls for a result URL and downloads that file into the
 * document's thumbnail file. A missing file, a missing policy or a failed upload ends the run
 * without any error being raised.
 */
package app.convert3

import app.data.http.ApiServices
import app.data.http.UploadPolicy
import app.data.http.UploadPolicyReq
import app.data.http.UploadStatus
import app.data.http.UploadStatusRequest
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.update.ImageFileReader
import app.util3.CommonUtils
import app.util3.awaitFirst
import app.util3.toResult
import app.utils.BitmapLoader
import app.utils.StorageUtils
import kotlinx.coroutines.flow.collect
import java.io.File

class DownloadWorkerJob(private val host: ScanDocument) {

    suspend fun run() {
        val docLog = host
        val crop = host.scanState
        val file = docLog.updateState(ScanPageInfo(crop.rotate, crop.crop))
        val f = file ?: return
        BitmapLoader.resizeFile(f)

        val fileReq = UploadPolicyReq(File(docLog.path).name + ".jpg", f.length())
        val policy: UploadPolicy? = ApiServices.help2.getUploadPolicy(fileReq).awaitFirst()
            .toResult(UploadPolicy::class.java).getOrNull()
        val realPolicy = policy ?: return

        val img2 = ImageFileReader.readImageFile(realPolicy, f)

        // The local file is scheduled for deletion after the upload attempt, whether or not the
        // upload succeeded.
        StorageUtils.deleteFileAsync(f)

        if (img2.isFailure) {
            return
        }

        /**
         * Result file polling mechanism
         * Waits before each attempt, then asks for the result file URL
         */
        val delaysx = arrayOf(2, 1, 3, 2, 1)
        // The five attempts wait 2, 1, 3, 2 and 1 seconds, about 9 seconds in all. The first
        // non-empty url starts the download and ends the job; if none arrives, the job stops with
        // nothing downloaded.
        for (i in 0 until 5) {

            CommonUtils.delay(delaysx[i] * 1000L)

            val statusResult = ApiServices.help2.getUploadStatus(UploadStatusRequest(realPolicy.key))
                .awaitFirst().toResult(UploadStatus::class.java)
            if (statusResult.isSuccess) {
                val url = (statusResult.value as UploadStatus).url
                if (!url.isNullOrEmpty()) {
                    ImageFileReader.downloadImageFile(
                        host.thumbnailFile,
                        url,
                    ).collect()
                    return
                }
            }
        }

    }


}
