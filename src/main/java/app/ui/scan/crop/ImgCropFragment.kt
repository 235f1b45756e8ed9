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
import app.crop.CropLicenseJob
import app.crop.CropState
import app.kotlin.PushUtils

class ImgCropFragment : BaseComposeFragment(){
    private val vm by activityViewModels<ScanViewModel>()

    private lateinit var state: CropState
    private var isCropped = false

    private var isReadOnly = false

    companion object{
        const val DEFAULT_MODE=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; the flag keeps its value for the life of this instance.
        isReadOnly=BaseFragment.booleanArgument(this, "riob")
        val folderId = BaseFragment.stringArgument(this, "t")
        val cropMode=intArgument(DEFAULT_MODE, "ii")
        val pages = vm.pages
        // Every page is put back into PREPARE before CropState is built, so the state starts from
        // pages in that state.
        pages.forEach {
            it.scanState.set(CropAction.PREPARE)
        }
        // With no document, the flag passed in is false.
        state = CropState(vm, folderId, pages, cropMode, vm.document?.flag ?: false)
    }

    @Composable
    override fun ComposeContent() {
        PushUtils.ImgCropScreen(state)
    }

    override fun detachFromHost() {
        // Runs in lifecycleScope, so the job is cancelled with the fragment's lifecycle.
        lifecycleScope.launch { CropLicenseJob(this@ImgCropFragment) }
    }
}
