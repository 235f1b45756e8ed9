/*
 * Imports scanned pages into an existing document. Each page is copied into the document
 * directory, its flush is launched as a child coroutine, and a page row is inserted with the next
 * page number. The result maps each page's origin Uri to its new page id, leaving out pages whose
 * copy returns null or whose insert fails. After the writes are joined, the folder cache for the
 * file is refreshed.
 */
package app.importer

import android.net.Uri
import androidx.collection.ArrayMap
import app.convert3.FileRepository
import app.core.Failure
import app.core.Result
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.DocPageExtra
import app.helper.scan.ScanDocument
import app.update.OcrServiceLocator
import app.utils.wordsToText
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class DocPageIndexer(fileRepo: FileRepository): ScanBase(fileRepo) {
  suspend fun indexDocument(docParams: DocParams): Result<Map<Uri, Long>> {
    val fileNode = docParams.docFile
    if (fileNode.type < 10) return Result.failure(Failure(0, "require doc file"))
    if (fileNode.id == 0L) return Result.failure(Failure(0, "invalid file id"))
    val docDir = docParams.docDir
    if (!docDir.exists()) return Result.failure(Failure(0, "doc not exists"))
    val pageDocs = docParams.pages as List<ScanDocument>
    if (pageDocs.isEmpty()) return Result(emptyMap<Uri, Long>())
    val jobs = ArrayList<Job>()
    // Numbering continues after the highest stored page number, or starts at 1 when there are
    // none. For example, with pages 1 to 3 stored, new pages get 4, 5 and so on.
    var maxPageNum = AppDatabaseHolder.getDb().fileDao().findPagesByFileId(fileNode.id).maxOfOrNull { it.pageNumber } ?: 0
    val savedUris = ArrayMap<Uri, Long>()

    coroutineScope {
      for (page in pageDocs) {
        val scanDocument = page.copyInto(docDir) ?: continue
        val job = launch {
          scanDocument.flush()
        }
        jobs.add(job)
        val pageNum = ++maxPageNum
        val dbResult = fileRepo.insertDocPage(pageNum, fileNode.id, scanDocument.path)
        if (dbResult is Failure) {
          // A failed insert removes the copied file, but its page number is already consumed, so
          // the next page leaves a gap.
          scanDocument.delete()
          continue
        }
        val pageInfo = dbResult as DocPage
        scanDocument.scanState.ocr?.let { ocr ->
          val text = wordsToText(ocr.words, ocr.autoParagraph, false).toString()
          if (text.isNotEmpty()) {
            FileRepository.deleteNode(DocPageExtra(pageInfo.id, 0, 0, 0, 0, 0, text))
          }
        }
        savedUris.put(page.originUri, pageInfo.id)
      }
    }
    jobs.joinAll()
    OcrServiceLocator.INSTANCE.cache.refreshFolder(fileNode.id)
    return Result(savedUris)
  }
}
