/*
 * Runs the crop screen in Compose over the pages held by the activity-scoped ScanViewModel.
 * onCreate reads the read-only flag, folder id and crop mode from the arguments, marks every page
 * as ready to crop, and builds the CropState that ComposeContent passes to the screen. When the
 * fragment is detached from its host, cropLicenseJob is launched in its lifecycle scope.
 */
package app.ui.scan.crop

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import app.crop.model.CropAction
import app.ui.BaseComposeFragment
import app.ui.BaseFragment
import app.ui.scan.ScanViewModel
import app.crop.cropLicenseJob
import app.crop.CropState
import app.kotlin.PushUtils

class ImgCropFragment : BaseComposeFragment(){
    val viewModel by activityViewModels<ScanViewModel>()

    private lateinit var state: CropState
    var isCropped = false

    var isReadOnly = false

    companion object{
        const val DEFAULT_MODE=0

        /** The crop screen over the scan's pages, titled [title] (its "t" argument). */
        @JvmStatic
        fun newInstance(title: String): ImgCropFragment = ImgCropFragment().apply {
            arguments = Bundle().apply { putString("t", title) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "riob" argument sets the read-only flag.
        isReadOnly=booleanArgument("riob")
        // "t" is the title set by newInstance, and an absent argument gives an empty id.
        val folderId = stringArgument("t").orEmpty()
        // The crop mode comes from "ii", with DEFAULT_MODE (0) passed as the fallback.
        val cropMode=intArgument(DEFAULT_MODE, "ii")
        // The list is copied, but its page objects are still the ones the view model holds.
        val pages = ArrayList(viewModel.pages)
        pages.forEach {
            // Because the page objects are shared, this also changes the pages that the view model
            // sees.
            it.scanState.crop = CropAction.PREPARE
        }
        // When the view model has no document, false is passed as its flag.
        state = CropState(viewModel, folderId, pages, cropMode, viewModel.document?.flag ?: false)
    }

    @Composable
    override fun ComposeContent() {
        PushUtils.ImgCropScreen(state)
    }

    /** Leaves the crop screen once its leave job is done. */
    fun finishLoading() {
        close()
    }

    override fun detachFromHost() {
        lifecycleScope.launch { cropLicenseJob(this@ImgCropFragment) }
    }
}
