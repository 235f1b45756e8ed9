/*
 * Walks the file tree level by level from parent id -1 with a FIFO queue, and rebuilds a scan
 * document for each page of a node with type 10 or above that has no loadable document but still
 * has its original image. Each rebuilt document gets its new path saved to the database at once,
 * then takes its scan type, crop, watermark and OCR from the stored rows. Its files are written in
 * a job launched in the receiver scope, and the function returns only after every such job has
 * finished.
 */
package app.data.dao

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import android.net.Uri
import app.helper.scan.Ocr
import app.helper.scan.ScanDocument
import app.helper.scan.Watermark
import app.helper.scan.loadDocument
import app.utils.BitmapLoader

/**
 * Walks the folder tree breadth-first and restores the scan documents of the pages,
 * then waits for all launched restore jobs.
 */
suspend fun CoroutineScope.PageSyncCoroutine() {
    // The flush jobs run alongside the walk and are only collected here, so the walk never waits
    // on disk writes until the end.
    val jobs = ArrayList<Job>()
    val pendingIds = ArrayDeque<Long>()
    // -1 is the first parent id, and each id taken from the queue yields its children, so nodes
    // are visited level by level.
    pendingIds.addLast(-1L)
    while (pendingIds.isNotEmpty()) {
        val parentId = pendingIds.removeFirst()
        for (node in AppDatabaseHolder.get().fileDao().findChildFiles(parentId)) {
            val nodeType = node.type
            // Type 1 nodes are queued as parents, and their children are read in a later pass of
            // the loop.
            if (nodeType == 1) {
                pendingIds.addLast(node.id)
                continue
            }
            // Any other type below 10 is neither descended into nor restored.
            if (nodeType >= 10) {
                for (page in AppDatabaseHolder.get().fileDao().findPagesByFileId(node.id)) {
                    // Pages whose document already loads are skipped, so a second run does no
                    // duplicate work, and so are pages whose original image is gone.
                    if (loadDocument(page.localPath) != null || !File(page.originImgPath).exists()) {
                        continue
                    }
                    val uri = Uri.fromFile(File(page.originImgPath))
                    // A null document skips the page before the database is touched.
                    val doc = ScanDocument.fromUri(uri) ?: continue
                    // The new page folder is saved right away, so later passes find the document
                    // through loadDocument.
                    page.localPath = doc.path
                    AppDatabaseHolder.get().fileDao().upsertPages(arrayOf(page))

                    // Node type 13 gives scan type 3, and any type of 10 or above outside 11 to
                    // 16, such as 10 or 17, gives 0.
                    doc.scanState.scanType = when (nodeType) {
                        11 -> 1
                        13 -> 3
                        12 -> 2
                        14 -> 4
                        15 -> 5
                        16 -> 6
                        else -> 0
                    }
                    val extra = AppDatabaseHolder.get().fileDao().findExtraPagesByIds(longArrayOf(page.id)).firstOrNull()
                    if (extra != null) {
                        // An id of 0 means no image-processing row is linked.
                        if (extra.imgProcId != 0L) {
                            val proc = AppDatabaseHolder.get().fileDao().findImgProcsByIds(longArrayOf(extra.imgProcId)).firstOrNull()
                            if (proc != null) {
                                doc.scanState.crop = proc.quad
                                val watermark = proc.watermark
                                // A null or empty watermark leaves the document's default
                                // watermark in place.
                                if (!watermark.isNullOrEmpty()) {
                                    doc.scanState.watermark = Watermark(watermark)
                                }
                            }
                        }

                        if (extra.ocrId != 0L) {
                            val ocr = AppDatabaseHolder.get().fileDao().getOcrs(extra.ocrId).firstOrNull()
                            if (ocr != null) {
                                var width = ocr.imageWidth
                                var height = ocr.imageHeight
                                // Missing dimensions are read from the original image
                                if (width == 0 || height == 0) {
                                    val path = page.originImgPath
                                    if (path != null) {
                                        val imageUri = Uri.fromFile(File(path))
                                        if (imageUri != null) {
                                            val size = BitmapLoader.fetchSize(imageUri)
                                            if (size != null) {
                                                width = size.width
                                                height = size.height
                                            }
                                        }
                                    }
                                }
                                doc.scanState.ocr = Ocr(width, height, ocr.lang, ocr.autoParagraph, ocr.json)
                                // An OCR row overrides the mapped type, so node type 13 with OCR
                                // ends with scan type 1.
                                doc.scanState.scanType = 1
                            }
                        }
                    }

                    // The page's files (info, origin, snapshot) are written into its folder.
                    jobs.add(launch { doc.flush() })
                }
            }
        }
    }
    for (job in jobs) {
        job.join()
    }
}
