/*
 * Collects download results. Each success is passed to FileUtils.processFile and added to files. A
 * failure stores its value in lastValue and cancels the collecting coroutine's context.
 */
package app.update

import app.core.Result
import app.utils.FileUtils
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class DownloadedFileCollector(
    private val files: ArrayList<DownloadedFile>,
    private val lastValue: Ref.ObjectRef<Any?>
) : FlowCollector<Result<DownloadedFile>> {
    override suspend fun emit(value: Result<DownloadedFile>) {
        if (!value.isSuccess) {
            // 失败时记录结果并取消收集
            lastValue.element = value.value
            coroutineContext.cancel()
        } else {
            val downloaded = value.value as DownloadedFile
            FileUtils.processFile(downloaded.file)
            files.add(downloaded)
        }
    }
}
