/*
 * Creates a new document from a single scanned page. It first checks the requested name, then
 * makes a fresh dated directory on the IO dispatcher, copies the page into it and registers the
 * document through the file repository. Each failing step returns a Failure carrying a code. If
 * the repository rejects the document, the copied page and the new directory are removed again. On
 * success the original page is deleted, a tag chosen by file type is linked if it exists, and the
 * parent folder's cache is refreshed.
 */
package app.importer

import app.convert3.FileRepository
import app.convert3.TagRepository
import app.core.Failure
import app.data.dao.DocPageExtra
import app.data.dao.FileNode
import app.data.dao.DocPage
import app.data.dao.Tag
import app.update.OcrServiceLocator
import app.utils.wordsToText
import app.util3.FileNameUtils
import com.norvetor.scanner.R
import java.util.Date
import l1.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdRule(
    fileRepo: FileRepository,
    private val tagRepo: TagRepository
) : ScanBase(fileRepo) {

    /**
     * Suspends, so it must run in a coroutine. It returns either a Failure or a FileNodeResult,
     * which is why the declared type is Any.
     */
    suspend fun createDocument(params: PageParams): Any {
        // tag attached to the new document, depending on the tool it came from
        val tagName = when (params.fileType) {
            11 -> m_2.s(R.string.ocr)
            12 -> m_2.s(R.string.cert)
            13 -> m_2.s(R.string.excel)
            14 -> m_2.s(R.string.count_number)
            15 -> m_2.s(R.string.measure_distance)
            16 -> m_2.s(R.string.paper_erase)
            else -> null
        }
        val docName = params.docName
        // Name problems use code 3, while storage problems below use code 0. An empty name is
        // caught first so it gets its own message.
        if (docName.isEmpty()) {
            return Failure(3, "doc name is empty")
        }
        if (!FileNameUtils.isValidFileName(params.docName)) {
            return Failure(3, "doc name invalid")
        }

        // A null directory from ScanDirCreator ends the call before any page is copied.
        val newDocDir = withContext(Dispatchers.IO) {
            ScanDirCreator(Date())()
        }
            ?: return Failure(0, "new doc dir failed")

        // The original page is left in place here, so nothing is lost if registration fails.
        val savedPage = params.page.copyInto(newDocDir) ?: return Failure(0, "save page failed")

        val result = fileRepo.createDocument(
            filepath = params.docName,
            parentId = params.folderId,
            type = params.fileType,
            localPath = savedPage.path
        )

        if (result is Failure) {
            // drop the copied page and the new document directory
            savedPage.delete()
            withContext(Dispatchers.IO) {
                newDocDir.deleteRecursively()
            }
            return result
        }

        // the page now lives in the new document
        params.page.delete()

        // Any non-Failure result is assumed to be a node and its first page. Any other shape
        // throws ClassCastException.
        result as Pair<*, *>
        val data = result.first as FileNode
        val page = result.second as DocPage

        val ocr = savedPage.scanState.ocr
        if (ocr != null) {
            // The recognised words are flattened into one string, and empty text is skipped.
            val ocrText = wordsToText(ocr.words, ocr.autoParagraph, false).toString()

            if (ocrText.isNotEmpty()) {
                val extra = DocPageExtra(page.id, 0, 0, 0, 0, 0, null)
                extra.ocrText = ocrText
                FileRepository.deleteNode(extra)
            }
        }

        // The tag is linked only when a tag with that name is found.
        val tag = tagRepo.findTagByName(tagName) as Tag?
        if (tag != null) {
            tagRepo.linkTagToFile(data.id, tag.id)
        }

        OcrServiceLocator.INSTANCE.cache.refreshFolder(params.folderId)

        return FileNodeResult(data, newDocDir)

    }


}
