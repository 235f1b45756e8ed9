package app.data.dao

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.utils.ImageUtils
import convert.Converters
import count.CountBox
import filter.FilterMode
import geometry.Rotation
import scan.CountInfo
import scan.OcrInfo
import app.helper.scan.ScanDocument
import app.helper.scan.Watermark
import storage.ScanStorage
import util.pathToUri

/**
 * Walks the folder tree breadth-first and restores the scan documents of the pages,
 * then waits for all launched restore jobs.
 */
suspend fun CoroutineScope.PageSyncCoroutine() {
    val jobs = ArrayList<Job>()
    val pendingIds = ArrayDeque<Long>()
    // The walk starts from parent id -1 and uses the deque as a FIFO queue, so each folder level
    // is read before the next one.
    pendingIds.addLast(-1L)
    while (pendingIds.isNotEmpty()) {
        val parentId = pendingIds.removeFirst()
        for (node in AppDatabaseHolder.get().fileDao().findChildFiles(parentId)) {
            val nodeType = node.type
            if (nodeType == 1) {
                pendingIds.addLast(node.id)
                continue
            }
            if (nodeType >= 10) {
                val dir = ScanStorage.findDocDir(node.path) ?: continue
                for (page in AppDatabaseHolder.get().fileDao().findPagesByFileId(node.id)) {
                    // Pages that already have a loaded document, or whose image file is gone, are
                    // skipped. A second run therefore does not restore a page twice.
                    if (ScanDocument.find(page.docId) != null || !File(page.imagePath).exists()) {
                        continue
                    }
                    val uri = pathToUri(page.imagePath)
                    val doc = ScanDocument.load(dir, uri) ?: continue
                    // The new doc id is saved right away, so later passes find the document
                    // through ScanDocument.find.
                    page.docId = doc.id
                    AppDatabaseHolder.get().fileDao().upsertPages(arrayOf(page))

                    // Node types 11 to 16 map to doc types 1 to 6, so 13 becomes 3. Any other type
                    // of 10 or more becomes 0.
                    doc.info.type = when (nodeType) {
                        11 -> 1
                        13 -> 3
                        12 -> 2
                        14 -> 4
                        15 -> 5
                        16 -> 6
                        else -> 0
                    }
                    if (nodeType == 16) {
                        jobs.add(launch { restoreSourceImage(uri, doc) })
                    }

                    // Only the first extras row of a page is used.
                    val extra = AppDatabaseHolder.get().fileDao().findExtraPagesByIds(longArrayOf(page.id)).firstOrNull()
                    if (extra != null) {
                        if (extra.imgProcId != 0L) {
                            val proc = AppDatabaseHolder.get().fileDao().findImgProcsByIds(longArrayOf(extra.imgProcId)).firstOrNull()
                            if (proc != null) {
                                doc.info.crop = proc.crop
                                val filter = proc.filter
                                doc.info.applyFilter(
                                    when {
                                        filter == null || filter.isOriginal() -> FilterMode.ORIGINAL
                                        filter.isBlackWhite() -> FilterMode.BLACK_WHITE
                                        // A bright filter maps to ORIGINAL, not ENHANCE, and a
                                        // null filter also gives ORIGINAL.
                                        filter.isBright() -> FilterMode.ORIGINAL
                                        else -> FilterMode.ENHANCE
                                    }
                                )
                                doc.info.rotation = Rotation(Converters.toImageAngle(proc.rotation))
                                val watermark = proc.watermark
                                // A null or empty watermark leaves the document's existing
                                // watermark as it is.
                                if (!watermark.isNullOrEmpty()) {
                                    doc.info.watermark = Watermark(watermark)
                                }
                            }
                        }

                        if (extra.ocrId != 0L) {
                            val ocr = AppDatabaseHolder.get().fileDao().getOcrs(extra.ocrId).firstOrNull()
                            if (ocr != null) {
                                var width = ocr.width
                                var height = ocr.height
                                // Missing dimensions are read from the original image
                                if (width == 0 || height == 0) {
                                    val path = page.originPath
                                    if (path != null) {
                                        val imageUri = pathToUri(path)
                                        if (imageUri != null) {
                                            val size = ImageUtils.readImageSize(imageUri)
                                            if (size != null) {
                                                width = size.width
                                                height = size.height
                                            }
                                        }
                                    }
                                }
                                doc.info.ocr = OcrInfo(width, height, Converters.toOcrAngle(ocr.angle), ocr.text, ocr.lang)
                                doc.info.type = 1
                            }
                        }

                        if (extra.excelId != 0L) {
                            val excel = AppDatabaseHolder.get().fileDao().findExcelPagesByIds(longArrayOf(extra.excelId)).firstOrNull()
                            if (excel != null) {
                                // The OCR, excel and count steps each overwrite the type in that
                                // order. A page with both OCR and count data ends as type 4.
                                doc.info.type = 3
                                jobs.add(launch { restoreExcel(excel, doc) })
                            }
                        }

                        if (extra.countId != 0L) {
                            val count = AppDatabaseHolder.get().fileDao().getCounts(extra.countId).firstOrNull()
                            if (count != null) {
                                val recs = AppDatabaseHolder.get().fileDao().getCountRecs(extra.countId)
                                doc.info.type = 4
                                doc.info.count = CountInfo(
                                    count.total,
                                    count.mode,
                                    count.threshold,
                                    recs.map { rec ->
                                        CountBox(rec.x, rec.y, rec.left, rec.top, rec.right,
                                            rec.bottom, rec.index, rec.color, rec.checked, rec.text)
                                    }
                                )
                            }
                        }
                    }

                    jobs.add(launch { restoreThumbnail(doc) })
                    jobs.add(launch { restorePreview(doc) })
                    jobs.add(launch { restorePageFiles(page, doc) })
                }
            }
        }
    }
    // The function returns only after every restore job launched during the walk has finished.
    for (job in jobs) {
        job.join()
    }
}
