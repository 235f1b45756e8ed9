/*
 * Runs text recognition on a scanned page as one pipeline step. It renders the page with its
 * rotation and crop to a temporary file, resizes it, reads its size, and recognises it in the
 * item's language. On success it refreshes the OCR limit, stores the words on the page and saves
 * it. Each early exit returns a Failure.
 */
package app.update

import androidx.core.net.toUri
import app.compose2.DependencyFactory
import app.convert3.ConfigRepositoryImpl
import app.convert3.UserSession
import app.core.Failure
import app.core.Result
import app.core.InterceptorChain
import app.core.SuspendStep
import app.helper.scan.Ocr
import app.helper.scan.ScanPageInfo
import app.helper.scan.saveBitmap
import app.sdk.OcrWord
import app.sdk.SdkRegistry
import app.utils.BitmapLoader
import app.utils.StorageUtils

internal class ThumbnailGenerator : SuspendStep {
    override suspend fun run(chain: InterceptorChain): Any? {
        val input = chain.data as OcrParams
        val man = input.data ?: return Result.failure<Any>(Failure(0, "item is null"))
        val processed = man.page
        // A deleted page is rejected before any temporary file is written.
        if (processed.deleted.get()) return Result.failure<Any>(Failure(7, ""))
        val temp = processed.scanState.run {
            processed.saveBitmap(
                ScanPageInfo(
                    rotate,
                    crop,
                    null,
                    null,
                    0x30
                )
            )
        } ?: return Result.failure<Any>(Failure(9, ""))

        BitmapLoader.resizeFile(temp)
        val uri = temp.toUri()
        // The size is read after resizing, so Ocr records the dimensions of the recognised file.
        val size = BitmapLoader.fetchSize(uri) ?: run {
            StorageUtils.deleteFileAsync(temp)
            return Result.failure<Any>(Failure(8, ""))
        }
        // The temporary file is deleted whether recognition succeeds or fails.
        val result = SdkRegistry.getFileOps().writeText(temp, man.language)
            .also { StorageUtils.deleteFileAsync(temp) }

        // A successful result holds the recognised words. The call on the next line runs only
        // after that.
        if (!result.isSuccess) return result
        (lazyService.value as ConfigRepositoryImpl).getOcrLimit2(1)
            .getOrNull()?.let { UserSession.postLimit(it) }

        val play = processed.scanState

        // The result value is cast to List<OcrWord>, and writeInfo below persists the page with
        // this Ocr.
        play.ocr = Ocr(
            size.width,
            size.height,
            man.language,
            input.autoParagraph,
            result.value as List<OcrWord>
        )

        processed.writeInfo()
        return Result<Any?>(man)
    }

    companion object  {
        val Instance: ThumbnailGenerator = ThumbnailGenerator()

        private val lazyService = lazy(
            DependencyFactory.configFactory
        )
    }
}
