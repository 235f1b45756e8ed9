package app.ui.tool

import androidx.lifecycle.lifecycleScope
import app.compose2.ToolItemId
import app.convert3.AppLauncher
import app.export.FragmentTransitionManager
import app.ui.home2.excelConvert
import app.ui.home2.galleryImport
import app.ui.home2.imageConvert
import app.ui.home2.pptConvert
import app.ui.home2.wordConvert
import kotlinx.coroutines.launch

/**
 * The Tools tab's click on a tool (LambdaDispatcher kind 27): 101 to 107 open the scan camera in
 * modes 0 to 6, 201 imports from the gallery, 301 to 304 convert a PDF to image, Word, Excel or
 * PowerPoint. The imports and conversions are the ones the Home tab runs.
 */
fun ToolsFragment.dispatchTool(item: Any?) {
    when (val id = (item as ToolItemId).value) {
        in 101..107 -> FragmentTransitionManager.getDefault()
            .start(AppLauncher.createDefaultCameraFragment(id - 101), 3, emptyList<String>())
        201 -> lifecycleScope.launch { galleryImport() }
        301 -> lifecycleScope.launch { imageConvert() }
        302 -> lifecycleScope.launch { wordConvert() }
        303 -> lifecycleScope.launch { excelConvert() }
        304 -> lifecycleScope.launch { pptConvert() }
    }
}
