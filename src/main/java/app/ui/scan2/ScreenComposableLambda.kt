/*
 * Uses one composable lambda type for many scan and tool screens. An integer kind picks the
 * screen, and the untyped target is cast to whatever that screen needs. Each odd kind from 1 to 21
 * casts the target to a fragment and calls that fragment's own content composable. Even kinds and
 * the fallback cast the target to a state or loader object. The cast object is passed to a
 * screen-level call.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import app.ui.scan.cert.CertProcFragment
import app.ui.scan.count.CountEditFragment
import app.ui.scan.count.CountFragment
import app.ui.scan.crop.CropFragment
import app.ui.scan.crop.ImgCropFragment
import app.ui.scan.doodle.MarkupFragment
import app.ui.scan.filter.FilterFragment
import app.ui.scan.ocr.OcrFragment
import app.ui.scan.paper.PaperEraseFragment
import app.ui.scan.paper.PaperEraseManualFragment
import app.ui.tool.ToolsFragment
import app.ui.cert.CertProcScreen
import app.ui.cert.CertProcState
import app.ui3.CountComposeState
import app.ui3.CountEditScreen
import app.ui3.CountScreen
import app.ui3.CountState
import app.crop.CropState
import app.crop.PageStateHolder
import app.ui.page.PageStateScreen
import app.ui.imgcrop.ImgCropScreen
import app.ui.screens.BrushSizeControl
import app.ui.screens.OcrScreen
import app.scan.doodle.DoodleState
import app.image3.ThumbnailLoader
import app.image3.ThumbnailScreen
import app.thumbnail.PaperEraseState
import app.thumbnail.PaperEraseScreen
import app.thumbnail.BrushSizeState
import app.model.ProductGroups
import app.model.ToolsScreen
import callbacks.OcrPageState

/** Recomposes the screen selected by [kind] for [target]. */
internal class ScreenComposableLambda(
    private val target: Any,
    private val kind: Int,
) : @Composable (() -> Unit) {
    /**
     * Kind and target are fixed at construction, so every recomposition of this instance renders
     * the same screen.
     */
    @Composable
    override fun invoke() {
        // Kind and target must agree, because each branch casts without checking and a mismatched
        // pair throws ClassCastException during composition. Any kind outside 0 to 21, negatives
        // included, reaches the final branch, which expects ProductGroups.
        when (kind) {
            0 -> ImgProcScreen(state = target as PageEditorState)
            1 -> (target as CertProcFragment).Content()
            2 -> CertProcScreen(state = target as CertProcState)
            3 -> (target as CountEditFragment).Content()
            4 -> CountEditScreen(state = target as CountComposeState)
            5 -> (target as CountFragment).Content()
            6 -> CountScreen(state = target as CountState)
            7 -> (target as CropFragment).composeContent()
            8 -> PageStateScreen(state = target as PageStateHolder)
            9 -> (target as ImgCropFragment).composeContent()
            10 -> ImgCropScreen(state = target as CropState)
            11 -> (target as MarkupFragment).composeContent()
            12 -> kotlin.jvm.internal.j(target as DoodleState)
            13 -> (target as FilterFragment).composeContent()
            // Kind 14 is the one branch whose target is a ThumbnailLoader, passed as loader rather
            // than state.
            14 -> ThumbnailScreen(loader = target as ThumbnailLoader)
            15 -> (target as OcrFragment).renderContent()
            16 -> OcrScreen(state = target as OcrPageState)
            17 -> (target as PaperEraseFragment).composeContent()
            18 -> PaperEraseScreen(state = target as PaperEraseState)
            19 -> (target as PaperEraseManualFragment).ComposeContent()
            20 -> BrushSizeControl(state = target as BrushSizeState)
            21 -> (target as ToolsFragment).composeContent()
            else -> ToolsScreen(state = target as ProductGroups)
        }
    }
}
