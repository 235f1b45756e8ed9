package app.ui.home2

import app.core.Result

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.helper.scan.ScanDocument
import app.ui.scan.ImgProcFragment
import app.ui.scan.ScanViewModel
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import com.luck.picture.lib.config.PictureMimeType
import java.io.File

import app.utils.PictureStyleHolder
import app.utils.SelectLimitTipsListener
import app.utils.OcrResultCallback

import app.ui.helper.AppHelper

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.entity.LocalMedia

import kotlin.coroutines.suspendCoroutine

import kotlin.jvm.internal.Ref

internal suspend fun Fragment.galleryImport() {
    // The activity's scan view model, the one the camera and image-processing screens share.
    val scanViewModel: ScanViewModel by activityViewModels()

    val localMedia = PictureSelector.create(this)
        .let { selector ->
            // Shared state for the select-limit tips listener
            val tipsRef = Ref.ObjectRef<RemindDialog?>()
            // Suspends until OcrResultCallback resumes this continuation with the picker
            // result.
            suspendCoroutine<Result<ArrayList<LocalMedia>>> { continuation ->
                selector.openGallery(SelectMimeType.ofImage())
                    // 修改图库样式
                    .setSelectorUIStyle(PictureStyleHolder.getStyle())
                    .setSelectLimitTipsListener(SelectLimitTipsListener(tipsRef))
                    .setMaxSelectNum(99)
                    .setMinSelectNum(0)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .setSelectedData(listOf())
                    .isDisplayCamera(false)
                    .setImageEngine(AppHelper())
                    .forResult(OcrResultCallback(continuation))
            }
        }
        .getOrNull()

    // A failed result becomes null through getOrNull, so failed and empty selections both stop
    // before scanViewModel changes.
    if (localMedia.isNullOrEmpty()) {
        return
    }

    // Paths that yield no scan target are dropped, so scanTargets can be shorter than the
    // selection, or empty.
    val scanTargets = localMedia
        .mapNotNull { ScanDocument.fromUri(it.availablePath.toScanSource()) }
        .toCollection(mutableListOf())
    if (scanTargets.isEmpty()) {
        return
    }

    // The import starts on the main screen, which the image-processing screen pops back to.
    val params = CountRecordParams(0, 0, FragmentTags.mainTag, 0L, true, 0, 0, null, null, 1000)
    // The document is initialised before its pages are set.
    scanViewModel.initDocument(params)
    scanViewModel.setPages(scanTargets)
    ImgProcFragment.newInstance(0).jump(0)
}

/** A picked image's path as the Uri a scan page reads: a content Uri as it is, a file path as a file Uri. */
private fun String.toScanSource(): Uri = if (PictureMimeType.isContent(this)) Uri.parse(this) else Uri.fromFile(File(this))
