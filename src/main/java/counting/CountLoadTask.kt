package counting

import app.context.AppContext
import androidx.fragment.app.who
import app.export.dismissDialog
import app.ui.helper.AppHelper
import app.ui.scan.count.CountFragment
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import app.util5.CommonUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The count screen's Complete: the counted page (its count already stored on the page) becomes a
 * document, the document screen opens and the scan screens up to the record's tag close, as the
 * other modes save theirs.
 */
class CountLoadTask(
    private val fragment: CountFragment,
    private val record: CountRecordParams?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val documentId = viewModel.convertDocument()
        fragment.activity?.let { dismissDialog(it) }
        // 0 means no document was created, so no navigation happens.
        if (documentId == 0L) return
        MobclickAgent.onEvent(AppContext.get(), "xd_scan_count_end")
        CommonUtils.getDefault().start(AppHelper.newDocFragment(documentId), 2, emptyList<String>())
        // The scan screens close 200 ms after the document screen is started.
        delay(200L)
        val tag = record?.name.orEmpty()
        CommonUtils.getByName(fragment.who)?.popToTag(fragment, tag, FragmentTags.isNotMainFragment(tag))
        viewModel.reset()
    }
}
