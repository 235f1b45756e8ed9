/*
 * Runs object detection on one page image and turns each detection into a CountRec. load decodes
 * the page's original URI with its edit operations applied at a 640 by 640 target size. It then
 * detects with settings.total and returns an empty list when no bitmap can be loaded.
 * ShowDialogCoroutine calls it on the IO dispatcher.
 */
package app.ui3

import app.helper.scan.ScanDocument as ImagePage
import app.helper.scan.ScanPageInfo
import app.scan.CountType
import app.scan.ObjectDetector
import app.ui.scan2.CountRecordParams
import app.utils.BitmapLoader
import app.util3.CommonUtils
import app.widget.count.CountRec
import coil.size.SizeResolver

class PageRegionLoader(private val pageItem: ImagePage, private val settings: CountRecordParams) {
    suspend fun load(): List<CountRec> {
        val uri = pageItem.originUri
        val operations = ScanPageInfo.toOperations(pageItem.scanState)
        val sizePair = CommonUtils.newSizePair(640, 640)
        val sizeResolver = SizeResolver(sizePair)
        val bitmap = BitmapLoader.loadUri(uri, operations, sizeResolver, 1)
        if (bitmap == null) return emptyList()
        val detections = ObjectDetector.detect(bitmap, settings.total)
        val records = ArrayList<CountRec>(detections.size)
        for (detection in detections) {
            // Depends only on settings, so every record from one call carries the same type name.
            val typeName = CountType.name(settings.total)
            val index = detection.score
            val confidence = detection.confidence
            val width = detection.imageWidth
            val height = detection.imageHeight
            val rect = detection.box
            // The box edges are passed in left, top, right, bottom order, and the last argument is
            // false for every record.
            records.add(CountRec(width, height, typeName, index, confidence, rect.left, rect.top, rect.right, rect.bottom, false))
        }
        return records
    }
}
