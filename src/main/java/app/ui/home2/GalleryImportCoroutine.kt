package app.ui.home2

import app.core.Result

import androidx.fragment.app.Fragment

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
}
