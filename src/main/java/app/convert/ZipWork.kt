package app.convert

import app.data.http.StsTokenResp
import app.fileutil.FileScanUtil

/**
 * The upload step after zipping (kind 0): with the storage token the server handed out, the zip at
 * [zipPath] is uploaded; without one the zip is removed and -6 is reported.
 */
class ZipWork(val kind: Int, val task: ConvertTask, val zipPath: String) : ListQueryHandler {
    override suspend fun onCallback(code: Int, msg: String?, value: Any?) {
        if (code == 0 && value is StsTokenResp) {
            task.uploadZip(zipPath, value)
        } else {
            FileScanUtil.delete(zipPath)
            task.notifyProgress(-6, "文件上传失败")
        }
    }
}
