package app.helper.scan

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 工厂方式：尝试创建并加载已经存在的文档对象。
 * 如果文档不存在则返回 null
 *
 * @param path 文档存放路径
 * @return 加载后的 ScanDocument 对象；如果文档不存在返回 null
 */
suspend fun loadDocument(path: String): ScanDocument? = withContext(Dispatchers.IO) {
    if (!File(path).exists()) {
        return@withContext null
    }
    val doc = ScanDocument(path, null)

    // 若原始图片不存在，则返回 null
    if (!doc.originFile.exists()) {
        return@withContext null
    }
    doc.restoreState()
    doc
}
