/*
 * Loads a scan document's source image with its scan-state operations applied at a 640 by 640
 * target size. It then runs the object detector for the requested count type and turns each
 * detection into a CountRec holding the image size, type name, confidence, index and box edges. If
 * the image cannot be loaded, the result is an empty list rather than an error.
 */
package app.crop

import app.ui.scan2.CountRecordParams
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import coil.size.SizeResolver
import app.scan.CountType
import app.scan.ObjectDetector
import app.util3.CommonUtils
import app.utils.BitmapLoader
import app.widget.count.CountRec
import kotlinx.coroutines.CoroutineScope

class LoadCropItemsSuspend(
    private val item: ScanDocument,
    private val source: CountRecordParams
) : suspend (CoroutineScope) -> List<CountRec> {
    override suspend fun invoke(scope: CoroutineScope): List<CountRec> {
        val imageUri = item.originUri
        val operations2 = ScanPageInfo.toOperations(item.scanState)
        val inputSize = CommonUtils.newSizePair(640, 640)
        val sizeResolver = SizeResolver(inputSize)
        val bitmap = BitmapLoader.loadUri(imageUri, operations2, sizeResolver, 1)
        if (bitmap == null) {
            return emptyList()
        }
        val detections = ObjectDetector.detect(bitmap, source.countType)
        return detections.map { det ->
            val typeName = CountType.name(source.countType)
            val confidence = det.confidence
            val index = det.index
            val imgWidth = det.imgWidth
            val imgHeight = det.imgHeight
            val bounds = det.bounds
            // The box is passed flat as left, top, right, bottom, and the last flag is false for
            // every record created here.
            CountRec(
                imgWidth,
                imgHeight,
                typeName,
                confidence,
                index,
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom,
                false
            )
        }
    }
}
