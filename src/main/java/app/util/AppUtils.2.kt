/*
 * Room-backed helpers for the document store. They insert pages and write the generated ids back,
 * search OCR text and group the hits by file, insert a file-tree node and give it a path, and
 * delete nodes together with their pages and linked rows. Every database call goes through
 * CoroutinesRoom.execute on the dao's database, and writes run in a transaction. Deletion goes
 * from dependents upward: syncFileRecords clears each node's pages through loadTimestampBatch,
 * which drops the rows named by imgProcId, excelId and ocrId before the pages, and only then
 * removes the nodes by path.
 */
package app.util

import adapter.ConnectionState
import adapter.ConvertFileDao
import android.animation.TimeInterpolator
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.animation.AnimationUtils
import androidx.annotation.AttrRes
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.room.withTransaction
import app.compose.ConstraintScreen
import channels.ResponseFlow
import app.serial.JsonCodec
import color.GrayColorSpace
import common.EntryHolder
import common.SharedHelpers
import continuations.ContextContinuation
import coroutines.FailedResult
import dao.DeleteExcelCallable
import dao.DeleteImgProcCallable
import dao.DeleteNodePathCallable
import dao.DeleteOcrCallable
import dao.DeletePagesCallable
import app.data.dao.DocPage
import app.data.dao.DocPageExtra
import app.data.dao.FileDaoImpl
import app.data.dao.FileNode
import dao.InsertNodesCallable
import dao.InsertPagesCallable
import dao.PageExtraQueryCallable
import dao.PageFileQueryCallable
import dao.PathQueryCallable
import descriptors.CollectionKind
import descriptors.ContextualKind
import descriptors.Descriptor
import descriptors.EnumKind
import descriptors.PolyKind
import descriptors.ScalarKind
import document.PdfDocument
import image.ImageObject
import json.JsonFormat
import log.Logger
import modules.SerialModule
import objects.Dictionary
import objects.Name
import ocr.OcrContent
import ocr.OcrState
import ocr.ocrConstraints
import okio.Path
import reader.RandomAccessSource
import app.kotlin.PushUtils
import app.system.Log2
import storage.CacheFileSystem
import support.AppHolder
import support.CoreHelpers
import support.DescriptorHelpers
import support.SerializationErrors
import support.ServiceLocator
import app.text.ThemeAttributes
import ui.LocalComposeFragment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class AppUtils {
    @Throws(IOException::class)
    abstract fun writeValue(item: ConnectionState, value: Any?)

    companion object {
        suspend fun syncIdsFromDb(
            dao: FileDaoImpl,
            items: Array<DocPage>,
        ) {
            // Room returns one row id per page in the order of items, and the loop relies on that.
            // Three pages inserted as 11, 12 and 13 get those ids in turn. The callable gets a
            // copied array, but the page objects are the same ones, so the ids land on the
            // caller's pages.
            val ids: LongArray = CoroutinesRoom.execute(dao.db, true, InsertPagesCallable(dao, items.copyOf()))

            for (i in items.indices) {
                items[i].id = ids[i]
            }
        }

        suspend fun searchPagesByOcr(
            dao: FileDaoImpl,
            query: String,
        ): HashMap<Long, ArrayList<DocPageExtra>> {
            // The '%' on both sides of the bound value matches the query anywhere in ocr_text. A
            // '%' or '_' inside the query still acts as a wildcard, and SQLite compares ASCII
            // letters without regard to case.
            val extraQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM doc_page_extra WHERE `ocr_text` LIKE '%' || ? || '%'",
                1
            )
            extraQuery.bindString(1, query)
            val extras: List<DocPageExtra> = CoroutinesRoom.execute(
                dao.db, false, DBUtil.createCancellationSignal(), PageExtraQueryCallable(dao, extraQuery)
            )

            // Extra ids are used as doc_page ids. The set keeps each once, so the IN list below
            // holds no duplicates.
            val pageIdSet = HashSet<Long>()
            for (extra in extras) {
                pageIdSet.add(extra.id)
            }
            val docPageIds = pageIdSet.toLongArray().copyOf()

            val builder = StringUtil.newStringBuilder()
            builder.append("SELECT `id`,`file_id` FROM doc_page WHERE `id` IN (")
            val count = docPageIds.size
            // One '?' per id, bound in order from index 1. Ids 5 and 7 give IN (?,?), with 5 bound
            // to 1 and 7 to 2.
            StringUtil.appendPlaceholders(builder, count)
            val sql = builder.append(") GROUP BY `id`").toString()
            val pageQuery = RoomSQLiteQuery.acquire(sql, count)
            var argIndex = 1
            for (pageId in docPageIds) {
                pageQuery.bindLong(argIndex, pageId)
                argIndex++
            }
            val fileMap: Map<Long, Long> = CoroutinesRoom.execute(
                dao.db, false, DBUtil.createCancellationSignal(), PageFileQueryCallable(dao, pageQuery)
            )

            // Groups the hits by the file that owns each page. Extras of pages 5 and 7 that both
            // sit in file 2 give {2: [extra 5, extra 7]}. An extra whose id matched no doc_page
            // row is dropped.
            val resultMap = HashMap<Long, ArrayList<DocPageExtra>>()
            for (extra in extras) {
                val fId = fileMap[extra.id] ?: continue
                resultMap.getOrPut(fId) { ArrayList() }.add(extra)
            }
            return resultMap
        }

        // Inserts the node below its parent and stores the resulting path.
        suspend fun loadFilePath(
            dao: FileDaoImpl,
            file: FileNode,
        ) {
            // Parent id 0 means there is no parent, so nothing is inserted. The parent path is
            // resolved before the insert: a root parent uses FileNode.ROOT's path without a query,
            // and a parent id with no file_tree row returns early, so the node is never inserted.
            val parentId = file.parentId
            if (parentId == 0L) return
            val root = FileNode.ROOT
            val parentPath: String
            if (parentId == root.id) {
                parentPath = root.path
            } else {
                val query = RoomSQLiteQuery.acquire("SELECT `path` FROM file_tree WHERE `id`=?", 1)
                query.bindLong(1, parentId)
                val signal = DBUtil.createCancellationSignal()
                parentPath = CoroutinesRoom.execute(dao.db, false, signal, PathQueryCallable(dao, query)) ?: return
            }
            // The path is built from the new row id, so it can only be computed after the insert.
            // An insert that yields no id, or id 0, skips the path update.
            val ids: LongArray = CoroutinesRoom.execute(dao.db, true, InsertNodesCallable(dao, arrayOf(file)))
            val newId = ids.firstOrNull()?.takeIf { it != 0L }
            if (newId != null) {
                file.id = newId
                file.path = dao.buildPath(file.id, parentPath)
                dao.update(arrayOf(file))
            }
        }

        suspend fun syncFileRecords(
            dao: FileDaoImpl,
            files: Array<FileNode>,
        ) {
            // For each node, the pages of every id under its path are deleted first, each id in
            // its own transaction, and only then are the nodes removed by path. A failure part-way
            // leaves the pages of earlier ids already deleted.
            for (file in files) {
                val childIds = dao.findIdsUnderPath(file.path)
                for (childId in childIds) {
                    val pages = dao.getPagesByFile(childId).toTypedArray()
                    val pagesCopy = pages.copyOf()
                    dao.db.withTransaction {
                        loadTimestampBatch(dao, pagesCopy)
                    }
                }
                CoroutinesRoom.execute(dao.db, true, DeleteNodePathCallable(dao, file.path))
            }
        }

        // Removes the records linked to the pages, then the pages themselves.
        suspend fun loadTimestampBatch(
            dao: FileDaoImpl,
            files: Array<DocPage>,
        ) {
            // An empty array returns before any query runs.
            if (files.isEmpty()) return

            val imgProcIds = ArrayList<Long>()
            val excelIds = ArrayList<Long>()
            val ocrIds = ArrayList<Long>()
            for (page in files) {
                // Only the first extra row of each page is read. A zero imgProcId, excelId or
                // ocrId means that kind has no linked row.
                val extra = dao.getPageExtras(longArrayOf(page.id)).firstOrNull()
                if (extra != null) {
                    if (extra.imgProcId != 0L) {
                        imgProcIds.add(extra.imgProcId)
                    }
                    if (extra.excelId != 0L) {
                        excelIds.add(extra.excelId)
                    }
                    if (extra.ocrId != 0L) {
                        ocrIds.add(extra.ocrId)
                    }
                }
            }

            // Linked rows go before the pages. Each kind is deleted in one batched write, and only
            // when it has ids.
            if (imgProcIds.isNotEmpty()) {
                CoroutinesRoom.execute(dao.db, true, DeleteImgProcCallable(imgProcIds.toLongArray().copyOf(), dao))
            }

            if (excelIds.isNotEmpty()) {
                CoroutinesRoom.execute(dao.db, true, DeleteExcelCallable(excelIds.toLongArray().copyOf(), dao))
            }

            if (ocrIds.isNotEmpty()) {
                CoroutinesRoom.execute(dao.db, true, DeleteOcrCallable(ocrIds.toLongArray().copyOf(), dao))
            }

            CoroutinesRoom.execute(dao.db, true, DeletePagesCallable(dao, files.copyOf()))
        }

        fun getEntryId(holder: EntryHolder) = holder.entry.id

        fun getEntryName(holder: EntryHolder) = holder.entry.name

        fun getEntrySize(holder: EntryHolder) = holder.entry.size
    }

    /**
     * Each call builds a new ConvertFileDao bound to this instance. The two getters differ only in
     * the int they pass: 0 here and 1 in getReaderAdapter.
     */
    fun getWriterAdapter(): ConvertFileDao = ConvertFileDao(this, 0)

    fun getReaderAdapter(): ConvertFileDao = ConvertFileDao(this, 1)
}
