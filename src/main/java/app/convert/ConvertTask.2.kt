package app.convert

// The member of ConvertTask (app/convert) that names a class not built yet, unchanged. This file is
// a holding place on the not-yet-built list: the function moves back into ConvertTask when the
// class builds, and the file goes once empty.
// - copyFileToLocal (copies a picked WeChat/QQ/phone file before converting): FileScanner, which
//   needs app.ui.callbacks.HttpConfig (SelectFileFragment)

import app.util3.CommonUtils

    suspend fun copyFileToLocal(fileItem: FileItemData, fileScanner: FileScanner) {
        // 104857600 bytes is 100 MiB. runConvert applies the same limit to the local copy.
        if (fileItem.size > 104857600L) {
            notifyProgress(-1, m_2.s(R.string.cvtm_show_msg1))
            return
        }
        val destination = if (fileItem.sourceType == 1) {
            UploadConfig.fileUrl
        } else {
            UploadConfig.signature
        }
        FileScanUtil.createDirs(destination)
        // The millisecond timestamp prefix keeps two imports with the same title from overwriting
        // each other.
        val outPath = destination + File.separator + System.currentTimeMillis() + "-" + fileItem.name
        // The item's path is rewritten before copying, so on failure it points at the deleted
        // copy.
        fileItem.path = outPath
        FileScanUtil.delete(outPath)
        val success = try {
            // Source types 1 and 2 are read through the content resolver, and 3 and 4 are copied
            // from a file path. Any other type copies nothing and counts as success.
            if (fileItem.sourceType == 1 || fileItem.sourceType == 2) {
                val context = fileScanner.context
                val input = context?.contentResolver?.openInputStream(fileItem.uri)
                CommonUtils.writeStreamToFile(input, fileItem.path)
            } else if (fileItem.sourceType == 3 || fileItem.sourceType == 4) {
                val fromFile = FileScanUtil.getFileByPath(fileItem.realPath)
                val toFile = FileScanUtil.getFileByPath(fileItem.path)
                when {
                    fromFile == null -> false
                    fromFile.isDirectory -> FileScanUtil.copyDir(fromFile, toFile, false)
                    else -> FileScanUtil.copyFile(fromFile, toFile, false)
                }
            } else {
                true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
        // Stage 201 reports a failed sync after removing any partial copy. Stage 203 means the
        // local copy is ready.
        if (!success) {
            FileScanUtil.delete(fileItem.path)
            notifyProgress(201, "文件同步失败！")
        } else {
            notifyProgress(203, "开始文件转换！")
        }
    }

