/*
 * Merges the fragment's selection through its view model by calling createMergedFile with true,
 * then opens the result. A returned id of 0 counts as failure and only shows a merge-failed toast,
 * with its y offset set to 130 dp using the current display metrics. On success, a doc fragment
 * for the new id is started first. After a 200 ms pause, the merge fragment is closed through the
 * owner that getByName finds for its who value; if none is found, it stays open.
 */
package app.export2

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import app.ui.file.FileMergeFragment
import com.norvetor.scanner.R
import kotlinx.coroutines.delay
import app.ui.helper.AppHelper
import app.ui.helper.ToastHelper
import app.export.FragmentTransitionManager
import app.util5.CommonUtils
import app.compose.widget.VisibilityOrToastLambda
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig

class MergeAndShareTask(private val fragment: FileMergeFragment) {
    suspend fun run() {
        // 执行合并
        val docId = fragment.viewModel.createMergedFile(true)
        
        if (docId == 0L) {
            val message = l1.m_2.s(R.string.merge) + l1.m_2.s(R.string.failed)
            ToastHelper.setStyle(DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2)))
            ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.current.displayMetrics()).toInt())
            ToastHelper.show(message)
            return
        }
        
        // 打开合并后的文档
        val docFragment = AppHelper.newDocFragment(docId)
        FragmentTransitionManager.getDefault().start(docFragment, 2, arrayOf<String>().toList())
        
        delay(200L)
        CommonUtils.getByName(fragment.who)?.let {
            FragmentTransitionManager.closeFragment(it, fragment)
        }
    }
}
