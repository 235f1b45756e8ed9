// Holding file (on the not-yet-built list): FileListViewModel.computeItemCount's count of the
// pending conversions' folders. It waits for FileScanUtil and ScanFilter (app.filescan: the
// convert part's file scanner, not built).
import app.filescan.FileScanUtil
import app.filescan.ScanFilter
            val extension = FileScanUtil.resolve(UploadConfig.fileType)
            val pendingFolders =
                FileScanUtil.listMatching(extension, ScanFilter(0), false)
            val pendingCount = pendingFolders.size
