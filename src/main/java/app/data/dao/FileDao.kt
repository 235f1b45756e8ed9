/*
 * Declares the suspend reads and writes on the file tree and page tables that Room implements.
 * Pages are found by file id, then their extras rows by page id. The extras hold the ids used to
 * fetch the image-edit, excel and count rows, always passed as id arrays.
 */
package app.data.dao

/**
 * DAO of the file tree (file_tree) and of document pages with their extra, OCR, excel, count and
 * image-edit rows. FileDaoImpl is Room's generated implementation.
 */
interface FileDao {
    /**
     * Despite its name, its transaction body, CopyEntriesContinuation, deletes each given node by
     * its path through DeleteByKeyTask.
     */
    suspend fun insertAllFiles(files: Array<FileNode>)

    suspend fun insertFile(file: FileNode)

    /**
     * insertFile's transaction body calls this with the new id and the parent's stored path, or ""
     * when no parent row exists.
     */
    fun joinPath(id: Long, parentPath: String): String

    suspend fun findIdsUnderPath(path: String): List<Long>

    suspend fun findPagesByIds(ids: LongArray): List<DocPage>

    suspend fun findExcelPagesByIds(ids: LongArray): List<DocPageExcel>

    suspend fun findExtraPagesByIds(ids: LongArray): List<DocPageExtra>

    suspend fun findPagesByFileId(fileId: Long): List<DocPage>

    suspend fun loadDocPage(path: String): DocPage?

    suspend fun findFilesByIds(ids: LongArray): List<FileNode>

    suspend fun findChildFiles(parentId: Long): List<FileNode>

    suspend fun findImgProcsByIds(ids: LongArray): List<ImgProc>

    suspend fun upsertPages(pages: Array<DocPage>)

    suspend fun upsert(page: DocPage)

    suspend fun replaceFiles(files: Array<FileNode>)

    suspend fun findFilesByName(name: String): List<FileNode>

    suspend fun searchMatches(text: String): Map<Long, Long>

    suspend fun findPageIdsByFileId(fileId: Long): LongArray

    suspend fun getOcrs(vararg ids: Long): List<DocPageOcr>

    suspend fun getCountRecs(countId: Long): List<DocPageCountRec>

    suspend fun replaceExtras(vararg extras: DocPageExtra)

    suspend fun findRecentDocuments(limit: Int): List<FileNode>

    suspend fun deleteByExtra(pages: Array<DocPage>)
}
