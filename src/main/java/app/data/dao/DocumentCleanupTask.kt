/*
 * Copies records from the SQLite database at databasePath, opened read-only, into the app database
 * held by AppDatabaseHolder. File nodes are saved first as file records. Document pages are then
 * grouped per file and turned into page records by async jobs on the caller's scope. Next come the
 * page extras and the excel extras, and last the tags and the file tags. Each batch of jobs is
 * fully awaited before the next batch starts, and the database closes only after every job has
 * been awaited.
 */
package app.data.dao

import android.database.sqlite.SQLiteDatabase
import app.importer.ScanDirCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class DocumentCleanupTask(
    private val databasePath: String,
) {

    /**
     * The jobs run in the given scope, but this call suspends until all of them finish.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        SQLiteDatabase.openDatabase(
            databasePath,
            null,
            SQLiteDatabase.OPEN_READONLY
        ).use { db ->
            val excelPageExists: (Long) -> Boolean = { pageId ->
                db.rawQuery(
                    "SELECT 1 FROM `doc_page_extra_excel`\n" +
                            " WHERE `id` IN (\n" +
                            "SELECT `id` FROM `document_page` WHERE `file_id`=?\n" +
                            ")", arrayOf(pageId.toString())
                ).use { it.moveToFirst() && it.getInt(0) != 0 }
            }
            DatabaseReaders.readFileNodes(db).forEach { fileNode ->
                // Only types 1 and 2 are copied; type 2 is refined by the page extras it has
                val type = when (fileNode.type) {
                    // The document_page_extra check runs first, so a file whose pages have both
                    // kinds of extra gets 11. A file with only excel extras gets 13, and a file
                    // with neither gets 10.
                    2 -> {
                        if (run {
                                db.rawQuery(
                                    "SELECT 1 FROM `document_page_extra`\n" +
                                            " WHERE `id` IN (\n" +
                                            "SELECT `id` FROM `document_page` WHERE `file_id`=?\n" +
                                            ")", arrayOf(fileNode.id.toString())
                                ).use { it.moveToFirst() && it.getInt(0) != 0 }
                            }) {
                            11
                        } else if (excelPageExists(fileNode.id)) {
                            13
                        } else {
                            10
                        }
                    }

                    1 -> {
                        1
                    }

                    else -> return@forEach
                }
                // Each kept node is saved by its own call. A size of 0 is stored as -1, and the
                // dashes in createDate become slashes, so "a-b-c" is stored as "a/b/c".
                AppDatabaseHolder.get().fileDao().save(
                    arrayOf(
                        ClickAction(
                            fileId = fileNode.id,
                            fileName = fileNode.name,
                            fileType = type,
                            fileSize = fileNode.size.takeIf { it != 0L } ?: -1L,
                            createDate = fileNode.createDate.replace("-", "/"),
                            editDate = fileNode.editDate,
                            targetId = fileNode.fileId
                        )
                    )
                )
            }
            // All groups are started before any page job is awaited
            val list = ArrayList<Deferred<PageRecord?>>()
            // The groups sit in a HashMap, so the order in which files are processed is not fixed,
            // but pages inside each group follow the sorted order.
            DatabaseReaders.readDocumentPages(db)
                .groupByTo(HashMap<Long, MutableList<DocPage>>()) { it.fileId }
                .forEach { (_, pages) ->
                    val sortedWith = pages.sortedWith(
                        compareBy(
                            DocPage::pageNumber, DocPage::id
                        )
                    )
                    // The directory is built from the createTime of the lowest pageNumber page,
                    // with id breaking ties; a null result skips the whole file's pages.
                    val file = withContext(Dispatchers.IO) {
                        // ScanDirCreator runs on the IO dispatcher because it may touch storage.
                        ScanDirCreator(sortedWith[0].createTime)()
                    } ?: return@forEach
                    sortedWith.forEach {
                        list += scope.async { PageImageTask(it, file) }
                    }
                }
            // Jobs are awaited in the order they were launched. A null result is dropped, and an
            // existing page is updated through upsert.
            list.forEach { deferred ->
                val page = deferred.await()
                if (page != null) {
                    AppDatabaseHolder.get().fileDao().upsert(page)
                }
            }
            // All LoadItemSize jobs finish before any excel copy starts.
            DatabaseReaders.readDocumentPageExtras(db).map {
                scope.async { LoadItemSize(it) }
            }.forEach { it.await() }
            DatabaseReaders.readPageExtraExcels(db).mapNotNull {
                // An excel extra is skipped when it has no storedUri or when ToUri returns null.
                val uri = it.storedUri?.ToUri() ?: return@mapNotNull null
                scope.async { CopyStoredUriToFile(it, uri) }
            }.forEach { it.await() }
            // Tags are upserted before the file tags.
            DatabaseReaders.readTags(db).forEach { tag ->
                AppDatabaseHolder.get().tagDao().upsert(tag)
            }
            DatabaseReaders.readFileTags(db).forEach { tag ->
                AppDatabaseHolder.get().tagDao().upsert(tag)
            }
        }
    }

}
