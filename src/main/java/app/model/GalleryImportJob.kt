/*
 * Lets the user pick up to 99 images from the gallery, with the camera tile hidden, and turns each
 * one into a page through CommonUtils.loadPage. suspendCoroutine bridges the picker callback into
 * the coroutine, so the job resumes only when OcrResultCallback resumes the continuation. The
 * loaded pages are stored in scanViewModel before the fragment from
 * AppLauncher.createImgProcFragment(0) is pushed.
 */
package app.model

import app.ui.tool.ToolsFragment
import app.utils.OcrResultCallback
import app.utils.PictureStyleHolder
import app.utils.SelectLimitTipsListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import engine.PickerImageEngine
import files.FileUtils
import java.util.ArrayList
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import app.convert3.AppLauncher
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import app.helper.scan.ScanDocument
import app.util5.CommonUtils

suspend fun ToolsFragment.galleryImportJob() {
    val selector = PictureSelector.create(this)
    val selectedData = emptyList<LocalMedia>()
    val limitTips = Ref.ObjectRef<Any>()

    val result = suspendCoroutine<Result<ArrayList<LocalMedia>>> { continuation ->
        selector.openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PictureStyleHolder.getStyle())
            .setSelectLimitTipsListener(SelectLimitTipsListener(limitTips))
            .setMaxSelectNum(99)
            .setMinSelectNum(0)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setSelectedData(selectedData)
            .isDisplayCamera(false)
            .setImageEngine(PickerImageEngine())
            .forResult(OcrResultCallback(continuation))
    }

    val files = result.getOrNull()
    // A failed result ends the job with nothing changed. So does an empty pick, which can happen
    // because the minimum selection is 0.
    if (files == null || files.isEmpty()) return

    val scanDocument = ArrayList<ScanDocument>()
    for (media in files) {
        val availablePath: String = media.getAvailablePath()
        val imageBitmap = CommonUtils.loadPage(FileUtils.fromPath(availablePath))
        // Images that fail to load are dropped, so there may be fewer pages than picked images.
        if (imageBitmap != null) {
            scanDocument.add(imageBitmap)
        }
    }
    // If every picked image failed to load, nothing is initialised and nothing is pushed.
    if (scanDocument.isEmpty()) return

    val params: CountRecordParams = CountRecordParams(0, 0, FragmentTags.GALLERY, 0L, true, 0, 0, null, null, 1000)
    // initDocument runs before setPages, so the pages are attached only after the document has
    // been set up with the GALLERY tag.
    scanViewModel.initDocument(params)
    scanViewModel.setPages(scanDocument)

    val imgProcFragment = AppLauncher.createImgProcFragment(0)
    val emptyArrayString = arrayOf<String>()
    val removeTags = emptyArrayString.toList()
    // Pushed with 0 and an empty list of tags to remove.
    CommonUtils.navigator().push(imgProcFragment, 0, removeTags)
}
