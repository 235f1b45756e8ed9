/*
 * Finishes the OCR result screen. With no scan document, it gathers the pages, refreshes the
 * cached folder of any cached result and closes this fragment. Otherwise it converts the document,
 * opens the new document's screen, pops back to the tag named by the document and resets the scan
 * view model.
 */
package callbacks

import androidx.fragment.app.who
import app.ui.scan.ocr.OcrResultFragment
import app.context.AppContext
import com.umeng.analytics.MobclickAgent
import app.util5.CommonUtils
import kotlinx.coroutines.delay
import app.export.FragmentTransitionManager
import app.update.OcrServiceLocator
import app.ui.helper.AppHelper
import app.ui.scan2.FragmentTags

/**
 * OcrResultFragment 保存逻辑。
 */
class OcrResultSaveJob(
    private val fragment: OcrResultFragment,
) {
    suspend fun run() {
        val scanViewModel = fragment.scanViewModel

        val document = scanViewModel.document
        if (document == null) {
            val viewModel = fragment.viewModel
            viewModel.collectPages()
            val result = viewModel.loadCachedResult()
            if (result != null) {
                OcrServiceLocator.INSTANCE.cache.refreshFolder(result.id)
            }
            val target = CommonUtils.getByName(fragment.who)
            if (target != null) {
                FragmentTransitionManager.closeFragment(target, fragment)
            }
            return
        }

        val docId = scanViewModel.convertDocument()
        // A zero id stops here, leaving the screen open and the view model not reset.
        if (docId == 0L) {
            return
        }
        val count = document.name
        MobclickAgent.onEvent(AppContext.get(), "xd_scan_ocr_end")

        val docFragment = AppHelper.newDocFragment(docId)
        CommonUtils.getDefault().showWithSharedElements(docFragment, 2, arrayOf<String>().toList())
        // The document screen is shown first, and the pop runs 200 ms later.
        delay(200L)

        val isMain = FragmentTags.isNotMainFragment(count)
        val target = CommonUtils.getByName(fragment.who)
        if (target != null) {
            target.popToTag(fragment, count, isMain)
        }
        scanViewModel.reset()
    }
}
