/*
 * Manages a tree of folders and documents (FileNode rows) and their pages (DocPage rows) through
 * FileDao, and keeps the page files on disk in step with those rows. Folders have type 1 and
 * documents type 10 or above. The code treats an id still at 0 after insertFile or upsert as a
 * failed write. After most changes it calls refreshFolder on the OCR cache for each affected
 * folder, and posts removed document ids on the "DocDeleted" FlowBus channel. Failures are
 * returned as Failure values with numeric codes inside an Any result, so callers must check the
 * result's type.
 */
package app.convert3

import androidx.collection.ArraySet
import androidx.room.withTransaction
import app.core.Failure
import app.data.dao.AppDatabaseHolder
import app.data.dao.DocPage
import app.data.dao.DocPageExtra
import app.data.dao.FileDao
import app.data.dao.copy
import app.data.dao.FileNode
import app.importer.ScanDirCreator
import app.helper.scan.ScanDocument
import app.helper.scan.loadDocument
import app.update.OcrServiceLocator
import app.update.UniqueNameResolver
import app.util3.BaseBuilder
import app.utils.StorageUtils
import appx.base.FlowBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

class FileRepository : ConvertRepository {

    /**
     * Copies every non-folder node into the folder `main` as a new node with a unique name, and
     * copies each source page's file into a new image directory for that node, keeping the
     * original page numbers.
     */
    suspend fun importFiles(nodes: List<FileNode>, main: Long) {
        // ROOT_DIR is taken as is, not looked up. A missing target or one that is not a folder
        // (type 1) ends the call before anything is written.
        val current = if (main == FileNode.ROOT_DIR.id) FileNode.ROOT_DIR else getPageById(main)
        if (current == null || current.type != 1) return
        val resolver = UniqueNameResolver()
        for (child in nodes) {
            if (child.type == 1) continue
            // A null directory from ScanDirCreator skips that node entirely, so no row is created
            // for it.
            val imgDir = withContext(Dispatchers.IO) { ScanDirCreator(Date())() } ?: continue
            val fileName = resolver.uniqueFileName(child.type, main, child.name)
            val base = FileNode(
                name = fileName,
                type = child.type,
                parentId = main,
                createTime = Date()
            )
            fileDao.insertFile(base)
            // If the insert left the id at 0, the node is skipped without copying its pages.
            if (base.id != 0L) {
                val pages = fileDao.findPagesByFileId(child.id)
                for (i in pages) {
                    savePage(i, imgDir, base.id, i.pageNumber)
                }
            }
        }
        OcrServiceLocator.INSTANCE.cache.refreshFolder(main)
    }

    /**
     * Loads the page's file, copies it into dir and stores a new page row under fileId at position
     * index. It returns null if the load, the copy or the insert fails.
     */
    private suspend fun savePage(page: DocPage, dir: File, fileId: Long, index: Int): DocPage? {
        val path = loadDocument(page.localPath) ?: return null
        val dest = path.copyInto(dir) ?: return null
        val base = DocPage(
            fileId = fileId,
            pageNumber = index,
            localPath = dest.path
        )
        fileDao.upsert(base)
        // Deletes the copied file when the row was not stored, so no file is left on disk without
        // a row.
        if (base.id == 0L) {
            dest.delete()
            return null
        }
        return base
    }

    /**
     * Removes the pages' files on disk, then their rows inside one transaction, then checks each
     * owning document for leftover pages.
     */
    suspend fun deletePages(pages: Array<DocPage>) {
        if (pages.isEmpty()) return
        // The ArraySet drops duplicate owners, so five pages from two documents lead to only two
        // checks.
        val fileIds = ArraySet<Long>()
        for (i in pages) fileIds.add(i.fileId)
        removeFiles(pages)
        AppDatabaseHolder.getDb().withTransaction {
            fileDao.deleteByExtra(pages)
        }
        for (fileId in fileIds) {
            val file = fileDao.findFilesByIds(longArrayOf(fileId)).firstOrNull()
            if (file == null) continue
            // Only documents (type 10 and above) are checked for having no pages left.
            if (file.type < 10) continue
            val pageIds = fileDao.findPageIdsByFileId(fileId)
            if (pageIds.isEmpty()) {
                // 文档已无页面，连同文档一起删除
                fileDao.insertAllFiles(arrayOf(file))
                OcrServiceLocator.INSTANCE.cache.refreshFolder(file.parentId)
                FlowBus.mutex.flowOf("DocDeleted")
                    .post(fileId)
            }
            // This refresh runs for every owning id, whether or not the document still has pages.
            OcrServiceLocator.INSTANCE.cache.refreshFolder(fileId)
        }
    }

    /**
     * Deletes only on-disk data, never rows. This covers the page directory or file at localPath
     * (skipped when null or empty), the image and original image paths, and files held by linked
     * extra records.
     */
    suspend fun removeFiles(pages: Array<DocPage>) {
        if (pages.isEmpty()) return
        val ids = LongArray(pages.size)
        for (i in pages.indices) {
            with(pages[i]) {
                ids[i] = id
                val path = localPath
                if (!path.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        File(path).deleteRecursively()
                    }
                }
                StorageUtils.deletePathAsync(imgPath)
                StorageUtils.deletePathAsync(originImgPath)
            }
        }
        // 删除页面附带的关联文件
        val extras = fileDao.findExtraPagesByIds(ids)
        for (extra in extras) {
            // An id of 0 means no linked record, so no lookup is made.
            if (extra.excelId != 0L) {
                val record = fileDao.findExcelPagesByIds(longArrayOf(extra.excelId)).firstOrNull()
                StorageUtils.deletePathAsync(record?.excelPath)
            }
            if (extra.imgProcId != 0L) {
                val asset = fileDao.findImgProcsByIds(longArrayOf(extra.imgProcId)).firstOrNull()
                StorageUtils.deletePathAsync(asset?.doodlePath)
            }
        }
    }

    /**
     * For each node, finds every id under its path and deletes the files of all pages found there.
     * The node list is then passed to the DAO, and each node's parent is refreshed and its id
     * posted as deleted.
     */
    suspend fun deleteFileNodes(nodes: Array<FileNode>) {
        if (nodes.isEmpty()) return
        for (i in nodes) {
            val ids = fileDao.findIdsUnderPath(i.path)
            for (id in ids) {
                val pages = fileDao.findPagesByFileId(id)
                removeFiles(pages.toTypedArray())
            }
        }
        fileDao.insertAllFiles(nodes)
        for (i in nodes) {
            OcrServiceLocator.INSTANCE.cache.refreshFolder(i.parentId)
            FlowBus.mutex.flowOf("DocDeleted").post(i.id)
        }
    }

    /**
     * Finds a page row by its own id; null when absent.
     */
    suspend fun getFileById(id: Long): DocPage? {
        return fileDao.findPagesByIds(longArrayOf(id)).firstOrNull()
    }

    /**
     * Finds the extra record stored under the given page id; null when absent.
     */
    suspend fun getFileByParentId(id: Long): DocPageExtra? {
        return fileDao.findExtraPagesByIds(longArrayOf(id)).firstOrNull()
    }

    /**
     * Finds a folder or document node by id; null when absent.
     */
    suspend fun getPageById(id: Long): FileNode? {
        return fileDao.findFilesByIds(longArrayOf(id)).firstOrNull()
    }

    /** The number of documents (LIMIT -1: every one). */
    suspend fun countFiles(): Int = fileDao.findRecentDocuments(-1).size

    /**
     * Sorts items by their node using FileSortComparator with the given sort type. It returns a
     * new list and leaves the input order as it was.
     */
    fun sortNodes(type: Int, nodes: List<app.update.OcrItem>): List<app.update.OcrItem> {
        if (nodes.isEmpty()) return emptyList()
        val comparator = FileSortComparator(type, this)
        return nodes.sortedWith { left, right -> comparator.compare(left.node, right.node) }
    }

    /**
     * Creates a folder (type 1) with a name made unique within parentId. It returns the new id as
     * a Long, Failure(3) for an empty or invalid name, or Failure(2) when the insert fails.
     */
    suspend fun createFile(parentId: Long, dirName: String): Any {
        if (dirName.isEmpty())
            return Failure(3, "")
        if (!BaseBuilder.isValidName(dirName))
            return Failure(3, "")
        val resolver = UniqueNameResolver()
        val createName = resolver.uniqueFileName(1, parentId, dirName)
        val base = FileNode(
            name = createName,
            type = 1,
            parentId = parentId
        )
        fileDao.insertFile(base)
        if (base.id == 0L)
            return Failure(2, "")
        OcrServiceLocator.INSTANCE.cache.refreshFolder(parentId)
        return base.id
    }

    /**
     * Merges two or more selected documents into a new type 10 document. It returns its id,
     * Failure(0) for fewer than two selections, Failure(3) for a bad name, or Failure(5) when the
     * insert fails.
     */
    suspend fun createNode(selectElements: ArrayList<FileNode>, fieldName: String, parentId: Long, onDrag: Boolean): Any {
        if (selectElements.size <= 1)
            return Failure(0, "")
        if (fieldName.isEmpty())
            return Failure(3, "name is empty")
        if (!BaseBuilder.isValidName(fieldName))
            return Failure(3, "name invalid")
        val resolver = UniqueNameResolver()
        val createName = resolver.uniqueFileName(10, parentId, fieldName)
        val base = FileNode(
            name = createName,
            type = 10,
            parentId = parentId
        )
        fileDao.insertFile(base)
        if (base.id == 0L)
            return Failure(5, "")
        // Page numbers run on across the whole selection in selection order. Two documents with 3
        // and 2 pages become pages 1–3 and 4–5.
        var index = 1
        if (!onDrag) {
            // 复制页面到新文档
            for (i in selectElements) {
                // In copy mode the source documents stay. A null directory skips that source's
                // pages, and index does not advance for them.
                val imgDir = withContext(Dispatchers.IO) { ScanDirCreator(Date())() }
                if (imgDir == null) continue
                val list = fileDao.findPagesByFileId(i.id)
                // Each source's pages are first put in order with SortComparator(0) before they
                // are numbered.
                for (j in list.sortedWith(SortComparator(0))) {
                    savePage(j, imgDir, base.id, index++)
                }
            }
        } else {
            // 将页面移动到新文档并删除原文档
            for (i in selectElements) {
                // In move mode the existing page rows are moved to the new document and numbered
                // again, so no files are copied.
                val list = fileDao.findPagesByFileId(i.id).sortedWith(SortComparator(0))
                for (j in list) {
                    j.fileId = base.id
                    j.pageNumber = index++
                }
                fileDao.upsertPages(list.toTypedArray())
                fileDao.insertAllFiles(arrayOf(i))
                FlowBus.mutex.flowOf("DocDeleted").post(i.id)
            }
        }
        OcrServiceLocator.INSTANCE.cache.refreshFolder(parentId)
        return base.id
    }

    /**
     * Moves the non-folder nodes into the folder targetId by setting each one's parentId and
     * rebuilding its path from the target's path. Folders in the list are left as they are but are
     * still passed to updateFiles. Each old parent is refreshed once, then the target.
     */
    suspend fun deleteFileTree(nodes: List<FileNode>, targetId: Long) {
        val target = if (targetId == FileNode.ROOT_DIR.id) FileNode.ROOT_DIR else getPageById(targetId)
        if (target == null || target.type != 1) return
        val oldParentIds = ArraySet<Long>()
        for (node in nodes) {
            if (node.type == 1) continue
            oldParentIds.add(node.parentId)
            node.parentId = targetId
            node.path = fileDao.joinPath(node.id, target.path)
        }
        updateFiles(nodes)
        for (oldParentId in oldParentIds)
            OcrServiceLocator.INSTANCE.cache.refreshFolder(oldParentId)
        OcrServiceLocator.INSTANCE.cache.refreshFolder(targetId)
    }

    /**
     * Renames a node to a name made unique among its siblings of the same type. An unchanged name
     * gives Failure(0) before the name is checked; an empty or invalid name gives Failure(3).
     */
    suspend fun renameFile(newName: String, node: FileNode): Any {
        if (node.name == newName)
            return Failure(0, "")
        if (newName.isEmpty())
            return Failure(3, "")
        if (!BaseBuilder.isValidName(newName)) {
            return Failure(3, "")
        }
        val resolver = UniqueNameResolver()
        // The new name is set on the result of node.copy(), and that object is saved and returned.
        val renamed = node.copy()
        val rename = resolver.uniqueFileName(node.type, node.parentId, newName)
        renamed.name = rename
        // Only documents get a new updateTime; folders keep theirs.
        if (node.type >= 10) {
            renamed.updateTime = Date()
        }
        fileDao.replaceFiles(arrayOf(renamed))
        OcrServiceLocator.INSTANCE.cache.refreshFolder(node.id)
        return renamed
    }

    /**
     * Creates a node of the given type named after filepath and adds its first page, numbered 1
     * and pointing at localPath. It returns Pair(node, page), Failure(5) if the node is not
     * stored, or the page's Failure.
     */
    suspend fun createDocument(filepath: String, parentId: Long, type: Int, localPath: String): Any {
        val resolver = UniqueNameResolver()
        val createName = resolver.uniqueFileName(type, parentId, filepath)
        val file = FileNode(
            name = createName,
            type = type,
            parentId = parentId
        )
        fileDao.insertFile(file)
        if (file.id == 0L)
            return Failure(5, "")
        val page = insertDocPage(1, file.id, localPath)
        if (page is Failure) {
            fileDao.insertAllFiles(arrayOf(file))
            return page
        }
        return Pair(file, page)
    }

    /**
     * Stores one page row. It returns the DocPage, or Failure(6) when the upsert left its id at 0.
     */
    suspend fun insertDocPage(page: Int, fileId: Long, localPath: String): Any {
        val docPage = DocPage(fileId = fileId, pageNumber = page, localPath = localPath)
        fileDao.upsert(docPage)
        if (docPage.id == 0L)
            return Failure(6, "")
        return docPage
    }

    companion object {
        /**
         * Fetched from AppDatabaseHolder on every access, and shared by the instance methods and
         * the companion helpers.
         */
        private val fileDao: FileDao
            get() = AppDatabaseHolder.getDb().fileDao()

        suspend fun fetchFileById(id: Long): List<DocPage> {
            return fileDao.findPagesByFileId(id)
        }

        suspend fun getLatestDocuments(): List<FileNode> {
            // Passes 50 as the limit to the recent-documents query.
            return fileDao.findRecentDocuments(50)
        }

        suspend fun updatePages(pages: Array<DocPage>) {
            fileDao.upsertPages(pages)
        }

        suspend fun updateFiles(nodes: List<FileNode>) {
            fileDao.replaceFiles(nodes.toTypedArray())
        }

        suspend fun deleteNode(page: DocPageExtra) {
            fileDao.replaceExtras(page)
        }

        /**
         * A shared format: lowercase syllables without tone marks.
         */
        private val PINYIN_FORMAT = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.LOWERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
        }

        // 基本汉字区内的字符替换为拼音（pinyin4j，取第一个读音）
        fun toPinyin(repository: FileRepository, text: String?): String? {
            // Null or empty input gives null, not an empty string.
            if (text.isNullOrEmpty()) return null
            return text.map { char ->
                if (char.code in 0x4E00..0x9FA5) {
                    // Characters outside the range, or with no reading found, are kept as they
                    // are. "A中" becomes "Azhong".
                    PinyinHelper.toHanyuPinyinStringArray(char, PINYIN_FORMAT)?.firstOrNull() ?: char
                } else {
                    char
                }
            }.joinToString("")
        }
    }
}
