/*
 * Holds all the arguments of one ImgProcPager call so the Compose runtime can call it again as a
 * (Composer, Int) -> Unit restart lambda. Each invoke passes the stored values straight through
 * and rebuilds the change flags from the captured changed and changed1 values. The Int the runtime
 * passes in is not read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.scan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.crop.PagerController

// Re-runs ImgProcPager with the captured arguments when its scope recomposes.
class CameraPreviewComposable(
    val previewImages: List<Any?>,
    val pageNumber: Modifier,
    val modifier3: PagerController,
    val pagerState: Int,
    val borderWidth: Float,
    val isScrollEnabled: Boolean,
    val overlayColor: Float,
    val shadowAlpha: Float,
    val rippleRadius: Float,
    val maxRipples: Boolean,
    val booleanValue: (Any?) -> Unit,
    val stringValue: (Any?, Any?) -> Unit,
    val changed: Int,
    val changed1: Int,
    val defaults: Int,
    val kind: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, ignored: Int) {
    when (kind) {
      // The first flag word is ORed with 1 before updateChangedFlags, so its lowest bit is always
      // set; changed1 and defaults are passed on as stored.
      0 -> ImgProcPager(
            previewImages,
            pageNumber,
            modifier3,
            pagerState,
            borderWidth,
            isScrollEnabled,
            overlayColor,
            shadowAlpha,
            rippleRadius,
            maxRipples,
            booleanValue,
            stringValue,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults
        )
        else -> ImgProcPager(
            previewImages,
            pageNumber,
            modifier3,
            pagerState,
            borderWidth,
            isScrollEnabled,
            overlayColor,
            shadowAlpha,
            rippleRadius,
            maxRipples,
            booleanValue,
            stringValue,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults
        )
    }
  }
}
