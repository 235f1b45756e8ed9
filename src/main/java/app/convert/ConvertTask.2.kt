package app.convert

// The member of ConvertTask (app/convert) that names classes not built yet, unchanged. This file is
// a holding place on the not-yet-built list: the function moves back into ConvertTask when
// app.ui.callbacks.ThumbnailCallback (with ConvertSelectImageAdapter) and app.image.WakeupService
// build, and the file goes once empty.
// - combineImages (PDF to images: one image per page, or all pages stitched): ThumbnailCallback,
//   WakeupService.uniqueFileName, PushUtils.saveBitmap
// - copyFileToLocal (copies a picked WeChat/QQ/phone file before converting): FileScanner, which
//   needs app.ui.callbacks.HttpConfig (SelectFileFragment)

import android.graphics.Bitmap
import android.graphics.Canvas
import app.image.WakeupService
import app.kotlin.PushUtils
import app.ui.callbacks.ThumbnailCallback
import app.util3.CommonUtils

    suspend fun combineImages(indices: ArrayList<Int>, bitmapHolder: ConvertImageSource) {
        // Reset so that a cancel from an earlier run does not abort this one. Cancelling is
        // checked only between pages.
        cancelled = false
        if (document == null) {
            deleteTempOutput()
            notifyProgress(-301, "文件读取失败，请重新操作！")
            return
        }
        if (indices.size == 0) {
            document!!.release()
            deleteTempOutput()
            notifyProgress(-301, "未选中要转换的图片，请重新操作！")
            return
        }
        FileScanUtil.createDirs(UploadConfig.fileType)
        // Format 1 writes one image per page into a new folder. Any other format stitches all
        // pages into one tall JPEG.
        if (format == 1) {
            val t = FileScanUtil.getFileNameNoExtension(fileTitle)
            val savePath = UploadConfig.fileType
            val t2 = t.lowercase(Locale.getDefault())
            val parentDir = File(savePath)
            if (!parentDir.exists()) {
                FileScanUtil.createDir(parentDir)
            }
            var renamed = false
            val files = FileScanUtil.listFilesInDir(parentDir, FileScanFilter(0), false)
            val items = ArrayList<String>()
            if (!files.isEmpty()) {
                for (file in files) {
                    if (file.isDirectory) {
                        val thisname = file.name.lowercase(Locale.getDefault())
                        items.add(thisname)
                        // Folder names are compared case-insensitively.
                        if (t2 == thisname) {
                            renamed = true
                        }
                    }
                }
            }
            var dirName = t
            if (renamed) {
                // 同名目录已存在时追加 (n) 直到名称不重复
                var suffix = 0
                while (renamed) {
                    suffix++
                    val candidate = t2 + "(" + suffix + ")"
                    renamed = false
                    for (item in items) {
                        if (candidate == item) {
                            renamed = true
                        }
                    }
                }
                dirName = t + "(" + suffix + ")"
            }
            val dirPath =
                UploadConfig.fileType + File.separator + dirName
            FileScanUtil.createDirs(dirPath)
            val dimens = DisplayInfoProvider.instance.getScreenSize()
            val width = dimens.x
            val height = dimens.y
            val current = Ref.IntRef()
            val size = indices.size
            for (index in indices) {
                if (cancelled) {
                    document!!.release()
                    FileScanUtil.delete(dirPath)
                    deleteTempOutput()
                    notifyProgress(-302, "图片转换取消！")
                    return
                }
                current.element++
                val pageIndex = index
                bitmapHolder.renderPage(pageIndex, document, width, height, ThumbnailCallback(1, dirPath, t, current))
                // Percent of pages rendered. For example, 3 of 4 gives 75.
                val maxpage = ((current.element.toFloat() / size * 100.0f).toInt()).toString()
                notifyProgress(301, maxpage)
            }
            document!!.release()
            deleteTempOutput()
            notifyProgress(300, "图片转换成功！")
            return
        }
        val dimens = DisplayInfoProvider.instance.getScreenSize()
        val width = dimens.x
        val height = dimens.y
        val totalHeight = Ref.FloatRef()
        val bitmapList = Ref.ObjectRef<ArrayList<Bitmap>>()
        bitmapList.element = ArrayList(indices.size)
        val maxTotalHeight = indices.size
        val current = Ref.IntRef()
        for (index in indices) {
            if (cancelled) {
                val j = bitmapList.element.iterator()
                while (j.hasNext()) {
                    j.next().recycle()
                }
                document!!.release()
                deleteTempOutput()
                notifyProgress(-302, "图片转换取消！")
                return
            }
            val pageIndex = index
            bitmapHolder.renderPage(pageIndex, document, width, height, ThumbnailCollector(bitmapList, totalHeight, current, maxTotalHeight, this))
        }
        // The size check runs before allocation. At 1080 px wide, 25000 px of RGB_565 (2 bytes per
        // pixel) is already about 54 MB.
        if (totalHeight.element > 25000.0f) {
            val j2 = bitmapList.element.iterator()
            while (j2.hasNext()) {
                j2.next().recycle()
            }
            document!!.release()
            deleteTempOutput()
            notifyProgress(-301, "图片合成过大，请重新操作！")
            return
        }
        // createBitmap rejects a zero height, so an empty render must stop here.
        if (totalHeight.element == 0.0f) {
            document!!.release()
            deleteTempOutput()
            notifyProgress(-301, "图片读取失败，请重新操作！")
            return
        }
        val localBitmap = Bitmap.createBitmap(width, totalHeight.element.toInt(), Bitmap.Config.RGB_565)
        val canvas = Canvas(localBitmap)
        var yOffset = 0.0f
        var completedIndex = 0
        for (pageBitmap in bitmapList.element) {
            var xc = 0.0f
            if (pageBitmap.width < width) {
                // Narrower pages are centred. For example, an 800 px page on a 1080 px canvas is
                // drawn at x = 140.
                xc = ((width - pageBitmap.width) / 2).toFloat()
            }
            canvas.drawBitmap(pageBitmap, xc, yOffset, null)
            yOffset += pageBitmap.height.toFloat()
            // Each page is recycled as soon as it is drawn, so the page bitmaps and the merged
            // bitmap are not all held until the end.
            pageBitmap.recycle()
            completedIndex++
            val v3 = (50.0f + completedIndex.toFloat() / maxTotalHeight.toFloat() * 49.0f).toInt().toString()
            notifyProgress(301, v3)
        }
        val saveName = "${FileScanUtil.getFileNameNoExtension(fileTitle)}.jpg"
        val savePath = WakeupService.uniqueFileName(UploadConfig.fileType, saveName)
        PushUtils.saveBitmap(localBitmap, "${UploadConfig.fileType}${File.separator}$savePath", Bitmap.CompressFormat.JPEG)
        localBitmap.recycle()
        notifyProgress(301, "100")
        document!!.release()
        deleteTempOutput()
        notifyProgress(300, "图片合成成功！")
    }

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

