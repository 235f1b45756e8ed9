package app.helper.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.core.util.TypedValueCompat
import app.drawing.PageDrawable
import app.importer.ScanDirCreator
import app.drawing.PictureRenderer
import app.system.DisplayInfoProvider
import app.util3.BaseBuilder
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider
import app.utils.StorageUtils
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * ScanDocument 表示一个扫描文档的管理器。
 *
 * 文档管理文件夹的结构示例：
 *
 * ----doc
 * --------info            // 记录当前文档的处理方式（JSON 格式）
 * --------origin          // 原始图片
 * --------snapshot        // 生成的快照文件
 *
 * @property path 文档存放路径
 * @property originUri 原始图片的 Uri
 * @property snapshotUri 生成快照文件的 Uri
 * @property scanState 当前的页面状态
 */
class ScanDocument(val path: String, originUri: Uri?) {

    // info 文件：记录当前文档处理信息
    internal val infoFile = File(path, "info")
    // 原始图片文件
    internal val originFile = File(path, "origin")
    // 快照文件
    internal val snapshotFile = File(path, "snapshot")

    // 延迟创建的辅助文件
    internal val tempFile: File by lazy { File(path, "pre-edit-snapshot") }
    internal val cropFile: File by lazy { File(path, "crop") }
    val thumbnailFile: File by lazy { File(path, "thumbnail") }

    /** 缩略图存在时返回其路径，否则返回 null */
    val thumbnailPath: String?
        get() = if (thumbnailFile.exists()) thumbnailFile.path else null

    /** The page's table (excel.xlsx in its folder) when it has one, else null. */
    fun imagePath(): String? = PathSupplier(0, this)().takeIf { it.isFile }?.path

    /** 扫描页面信息 */
    var scanState = ScanPageInfo()

    // origin 的 Uri（优先使用传入的，否则使用 originFile 的 Uri）
    val originUri = originUri ?: Uri.fromFile(originFile)
    /**
     * Snapshot URI always points at the local snapshot file, unlike originUri, which may point
     * outside the folder.
     */
    val snapshotUri: Uri = Uri.fromFile(snapshotFile)

    internal val deleted = AtomicBoolean()
    internal val history = ArrayList<String>()

    fun pushHistory() {
        history += json.encodeToString(ScanPageInfo.serializer(), scanState)
    }

    companion object {

        // 文档缓存，使用线程安全的 Map
        @JvmField internal val documentCache = ConcurrentHashMap<String, ScanDocument>(1)

        /**
         * Unknown keys are skipped, so info files holding extra fields still decode.
         */
        val json = Json { ignoreUnknownKeys = true }

        /** The document in the folder at path, from the cache or read from its info file. */
        suspend fun loadAsync(path: String): ScanDocument? = documentCache.loadAsync(path)

        /** A new page over the image at [uri], in a scan folder of its own; null when none can be made. */
        fun fromUri(uri: Uri): ScanDocument? = ScanDirCreator(Date())()?.let { ScanDocument(it.path, uri) }
    }

    /**
     * 从 info 文件中加载当前状态到内存中。
     */
    suspend fun restoreState() {
        checkNotDeleted()
        // 如果 info 文件不存在，说明尚未初始化，直接返回
        if (!infoFile.exists()) {
            return
        }
        // History is cleared before reading, so if decoding fails it stays empty and hasChanges
        // reports true.
        history.clear()
        // 读取 info 文件的内容并解析为 ScanPageInfo
        val encoded: String? = withContext(Dispatchers.IO) {
            infoFile.takeIf { it.exists() }?.readText()
        }
        if (!encoded.isNullOrEmpty()) {
            val restoredState: ScanPageInfo? = ScanPageInfo.decode(encoded)
            if (restoredState != null) {
                // 更新当前扫描状态及历史记录
                scanState = restoredState
                history += encoded
            }
        }
    }

    suspend fun copyInto(directory: File): ScanDocument? {
        return withContext(Dispatchers.IO) {
            copySnapshot(directory, this@ScanDocument)
        }
    }

    /**
     * 检查当前扫描状态是否有改动，与历史记录的最后一次比较。一致就说明没有修改；出错时视为有改动
     */
    fun hasChanges(): Boolean = runCatching {
        // An empty history gives null here, so the state counts as changed.
        json.encodeToString(ScanPageInfo.serializer(), scanState) != history.lastOrNull()
    }.getOrDefault(true)

    suspend fun delete() {
        history.clear()

        // 删除存储文件夹
        withContext(Dispatchers.IO) {
            // Only the first caller deletes the folder; later calls, even concurrent ones, just
            // clear history.
            if (deleted.compareAndSet(false, true)) {
                File(path).deleteRecursively()
            }
        }
    }

    suspend fun flush() {
        // coroutineScope waits for all three writes; if one fails, the others are cancelled and
        // the error is rethrown.
        coroutineScope {
            launch { writeInfo() }
            launch { updateOriginUri() }
            launch { renderSnapshot() }
        }
    }

    /**
     * 将当前扫描状态写入 info 文件，并记录到历史中。
     */
    suspend fun writeInfo() {
        checkNotDeleted()
        // 清空旧 history 记录，添加当前状态
        history.clear()
        val encoded = json.encodeToString(ScanPageInfo.serializer(), scanState)
        history += encoded
        withContext(Dispatchers.IO) {
            infoFile.writeText(encoded)
        }
    }

    /**
     * 将原始图片保存到 origin 文件
     */
    suspend fun updateOriginUri() {
        if (originUri == Uri.EMPTY) {
            return
        }
        // Nothing to copy when origin already is the local file.
        if (originFile.exists() && originUri == Uri.fromFile(originFile)) {
            return
        }
        checkNotDeleted()
        withContext(Dispatchers.IO) {
            BaseBuilder.copyUriToFile(originUri, originFile)
        }
    }


    /**
     * 渲染快照图片
     */
    suspend fun renderSnapshot() {
        checkNotDeleted()
        var bitmap: Bitmap? = null
        var pictureRenderer: PictureRenderer? = null
        when (scanState.scanType) {
            // A null count leaves bitmap null, so the snapshot falls back to the origin image.
            // count mode: the page with its counted objects
            4 -> scanState.count?.let {
                val renderer = PageDrawable(this)
                pictureRenderer = renderer
                val displayInfo = DisplayInfoProvider.instance
                // Canvas size is 375 × 575 dp; at density 2 that is 750 × 1150 px.
                val created = Bitmap.createBitmap(
                    TypedValueCompat.dpToPx(375f, displayInfo.metrics()).toInt(),
                    TypedValueCompat.dpToPx(575f, displayInfo.metrics()).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                bitmap = created
                // 等待签名绘制完成
                renderer.render(created.width, created.height)?.join()
            }

            // paper erase: the erased image is kept in the crop file
            6 -> {
                // Only the doodle is reapplied, since the crop file already holds the cropped
                // image.
                val tm = ScanPageInfo(doodle = scanState.doodle)
                bitmap =
                    BitmapLoader.loadFile(cropFile, tm.toOperations())
            }
        }
        pictureRenderer?.let {
            val canvas = bitmap?.let { it1 -> Canvas(it1) }
            // An unfinished recording draws whatever was recorded so far.
            if (it.state != 2) {
                it.recordedPicture?.let { picture -> canvas?.drawPicture(picture) }
            } else {
                canvas?.drawPicture(it.picture)
            }
        }
        if (bitmap == null) {
            bitmap = BitmapLoader.loadUri(
                originUri, scanState.toOperations(), ScreenSizeProvider.instance
            )
        }
        // If nothing could be loaded, the existing snapshot is left in place.
        if (bitmap == null) {
            return
        }
        StorageUtils.deleteFileAsync(snapshotFile)
        BitmapLoader.compressBitmap(bitmap = bitmap!!, file = snapshotFile.parentFile!!, dirName = snapshotFile.name)
    }

    /**
     * 更新内存中的 scanState，并在后台写入。
     * @param state 新的扫描页面状态
     * @return 文档已删除时返回 null
     */
    suspend fun updateState(state: ScanPageInfo): Boolean? {
        // Null means deleted; true means the state was written.
        if (deleted.get()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            scanState = state
            writeInfo()
            true
        }
    }

    fun undo() {
        if (history.isEmpty()) {
            return
        }
        val index = (history.size - 1).coerceAtMost(history.lastIndex)
        val encoded = history[index]
        val state = ScanPageInfo.decode(encoded) ?: return
        scanState = state
        // A single entry is kept as the base state; otherwise the restored last entry is dropped,
        // so three entries become two.
        if (index == 0) {
            return
        }
        repeat(history.size - index) {
            history.removeAt(history.lastIndex)
        }
    }

    /**
     * 检查文档是否已被删除
     */
    internal fun checkNotDeleted() {
        check(!deleted.get()) { "Current scan document is deleted" }
    }
}

/** Cached documents by folder path; a folder read for the first time is loaded and kept. */
internal suspend fun ConcurrentHashMap<String, ScanDocument>.loadAsync(path: String): ScanDocument? =
    get(path) ?: loadDocument(path)?.also { put(path, it) }
