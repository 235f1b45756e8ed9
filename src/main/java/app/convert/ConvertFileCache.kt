package app.convert

import com.norvetor.convert.data.FileItemData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The PDF files FileScanner found on the phone and in WeChat's and QQ's download folders, and
 * whether each list has been loaded since the app started (SearchResultNotifier sets the flags).
 */
object ConvertFileCache {
    @JvmField val phoneDatas = CopyOnWriteArrayList<FileItemData>()
    @JvmField val wechatDatas = CopyOnWriteArrayList<FileItemData>()
    @JvmField val qqDatas = CopyOnWriteArrayList<FileItemData>()

    @JvmField @Volatile var phoneLoaded = false
    @JvmField @Volatile var wechatLoaded = false
    @JvmField @Volatile var qqLoaded = false
}
