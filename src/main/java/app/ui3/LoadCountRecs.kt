/*
 * Turns a scanned page into count records. It loads the original image with the page's scan
 * operations applied and a 640 by 640 target size, then runs the object detector for the page's
 * count class. Each detection is mapped into a CountRec.
 */
package app.ui3

import app.utils.BitmapLoader
import app.scan.CountType
import app.scan.ObjectDetector
import app.widget.count.CountRec
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import coil.size.SizeResolver
import coil.size.Size

suspend fun loadCountRecs(
    scanDocument: ScanDocument
): List<CountRec> {
    // Without a count on the scan state there is nothing to detect, so the result is an empty
    // list; a failed image load also gives an empty list.
    val count = with(scanDocument.scanState) {
        count ?: return emptyList()
    }

    val operations = ScanPageInfo.toOperations(scanDocument.scanState)

    val bitmap = BitmapLoader.loadUri(
        scanDocument.originUri,
        operations,
        SizeResolver(
            size = Size(
                640, 640
            )
        ),
        1
    ) ?: return emptyList()

    return ObjectDetector.detect(
        bitmap = bitmap,
        classIndex = count.value.value
    ).map {
        // Every record carries the class name for the same class index used in detection.
        CountRec(
            it.imageWidth,
            it.imageHeight,
            CountType.name(count.value.value),
            it.score,
            it.confidence,
            it.box.left,
            it.box.top,
            it.box.right,
            it.box.bottom,
            false
        )
    }
}
