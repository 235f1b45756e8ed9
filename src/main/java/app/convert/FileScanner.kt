/*
 * Fills the shared PDF lists in ConvertFileCache and then hands off to the UI. Each loader
 * rebuilds its list, sorts it with FileItemComparator(1), and calls searchAfterAuth with a source
 * number: 1 for the phone, 2 for loadWechatDocuments and 3 for loadQqDocuments. The phone list
 * comes from a MediaStore query on paths ending in .pdf. The two app folders are listed with File
 * on older Android and through a DocumentFile tree Uri on API 30 and later. context must be set
 * before loadPhoneDocuments runs, and nothing is shown unless fragmentRef is set.
 */
package app.convert

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import app.files.AndroidStorageUris
import app.files.FileFormats
import app.files.FileItemFactory
import app.fileutil.FileScanUtil
import app.sort.FileItemComparator
import app.ui.callbacks.HttpConfig
import app.context.AppContext
import com.norvetor.convert.data.PDFFileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

/**
 * 负责扫描手机存储、微信、QQ 下的 PDF 文件，并写入 [ConvertFileCache]。
 */
class FileScanner {
    /**
     * When null, scans still fill the cache but searchAfterAuth shows nothing.
     */
    var fragmentRef: HttpConfig? = null
    /**
     * Read only by loadPhoneDocuments; using it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    suspend fun searchAfterAuth(authType: Int) {
        val fragmentRef = this.fragmentRef
        if (fragmentRef != null) {
            // The notifier touches fragment state and dialogs, so it runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                SearchResultNotifier(fragmentRef, authType).notify()
            }
        }
    }

    /** 扫描手机本地 PDF，排序后写入 ConvertFileCache.phoneDatas 并通知界面。 */
    suspend fun loadPhoneDocuments() {
        val ctx = this.context
        val pdfList = ArrayList<PDFFileInfo>()
        val projection = arrayOf("_id", "mime_type", "_size", "date_modified", "_data")
        // 通过 MediaStore 查询外部存储中的 PDF 文件
        val cursor: Cursor? = ctx.contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection, "(_data LIKE '%.pdf')", null, null
        )
        try {
            // The 0 fallback applies only to a null cursor, and in that case the loop is skipped.
            val dataIndex = cursor?.getColumnIndexOrThrow("_data") ?: 0
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val file = File(cursor.getString(dataIndex))
                    // MediaStore rows can point at files that were deleted, so only paths that
                    // still exist are kept.
                    if (file.exists()) {
                        pdfList.add(FileFormats.toFileInfo(file))
                    }
                }
            }
        } catch (exception: Exception) {
            // If a row fails mid-scan, the rows read so far stay in pdfList, and the cache is
            // still replaced with that partial list.
            exception.printStackTrace()
        } finally {
            cursor?.close()
        }

        // The cache is cleared only after the query, so it is rebuilt entirely from pdfList.
        // sourceType 1 tags every phone entry.
        ConvertFileCache.phoneDatas.clear()
        for (fi in pdfList) {
            val fd = FileItemFactory.fromFileInfo(fi)
            fd.sourceType = 1
            ConvertFileCache.phoneDatas.add(fd)
        }

        val phoneDatas = ConvertFileCache.phoneDatas
        Collections.sort(phoneDatas, FileItemComparator(1))
        searchAfterAuth(1)
    }

    /** 扫描 QQ 接收目录下的 PDF，排序后写入 ConvertFileCache.qqDatas 并通知界面。 */
    suspend fun loadQqDocuments() {
        // The list is cleared first, so a failed scan still sorts and reports an empty list.
        ConvertFileCache.qqDatas.clear()
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                val uri = Uri.parse(AndroidStorageUris.buildStorageDocumentUri("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"))
                
                val doc = DocumentFile.fromTreeUri(AppContext.getContext(), uri!!)

                // A null tree or a missing file name throws through the !! operators. The catch
                // below then ends the scan and keeps whatever was already added.
                for (file in doc!!.listFiles()) {
                    if (file.isFile) {
                        // The extension check ignores case, so a.PDF matches; FileItemFactory gets
                        // 2 here and 4 in the File branch.
                        if ("pdf" == FileScanUtil.getFileExtension(file.name!!).lowercase()) {
                            ConvertFileCache.qqDatas.add(
                                FileItemFactory.fromDocumentFile(file, 2)
                            )
                        }
                    }
                }
            } else {
                val dir = File("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv")
                // File.listFiles returns null for a missing or unreadable folder; the !! turns
                // that into an exception caught below.
                for (file in dir.listFiles()!!) {
                    if (file.isFile) {
                        if ("pdf" == FileScanUtil.getFileExtension(file.path).lowercase()) {
                            ConvertFileCache.qqDatas.add(
                                FileItemFactory.fromFile(file, 4)
                            )
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        val qqDatas = ConvertFileCache.qqDatas
        Collections.sort(qqDatas, FileItemComparator(1))
        searchAfterAuth(3)
    }

    /** 扫描微信下载目录下的 PDF，排序后写入 ConvertFileCache.wechatDatas 并通知界面。 */
    suspend fun loadWechatDocuments() {
        // Follows the same steps as loadQqDocuments for another folder, with factory arguments 1
        // and 3 and notify type 2.
        ConvertFileCache.wechatDatas.clear()
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                val uri = Uri.parse(AndroidStorageUris.buildStorageDocumentUri("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download"))
                val doc = DocumentFile.fromTreeUri(AppContext.getContext(), uri!!)
                for (file in doc!!.listFiles()) {
                    if (file.isFile) {
                        if ("pdf" == FileScanUtil.getFileExtension(file.name!!).lowercase()) {
                            ConvertFileCache.wechatDatas.add(FileItemFactory.fromDocumentFile(file, 1))
                        }
                    }
                }
            } else {
                val dir = File("/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg/Download")
                for (file in dir.listFiles()!!) {
                    if (file.isFile) {
                        if ("pdf" == FileScanUtil.getFileExtension(file.path).lowercase()) {
                            ConvertFileCache.wechatDatas.add(FileItemFactory.fromFile(file, 3))
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        val wechatDatas = ConvertFileCache.wechatDatas
        Collections.sort(wechatDatas, FileItemComparator(1))
        searchAfterAuth(2)
    }
}
