/*
 * Packs four callbacks into one two-argument function object selected by arity: composing a
 * BaseComposeFragment's content, acting on an OCR item with its view, opening a folder for a task
 * item, and counting coroutine context elements while checking that an emission comes from the
 * collecting job. Arities 0 to 2 return Unit, and the last branch returns an Int.
 */
package app.export

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.core.util.TypedValueCompat
import app.ui.BaseComposeFragment
import app.ui.file.FileListFragment
import app.ui.file.FileMoveDestFragment
import app.ui.file.FileSelectFragment
import common.CommonUtils
import core.FolderState
import app.update.OcrItem
import app.update.OcrPageSource
import app.update.OcrTaskSource
import display.displayInfoProvider
import helper.newSelectFragment
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class MultiActionLambda(
    val target: Any,
    val arity: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The changed-flags skip test. The trace key below matches the one DispatchLambda
                // passes to composableLambda.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1118745608, changed, -1,
                            "app.ui.BaseComposeFragment.onCreateView.<no name provided>.Content.<anonymous>.<anonymous> (BaseComposeFragment.kt:34)",
                        )
                    }
                    (target as BaseComposeFragment).Content(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                val view = p1 as View
                val item = p2 as OcrItem
                // Task items open the item menu at offsets of 20dp and -4dp converted to pixels
                // and truncated, so at a density of 2 they are 40 and -8. Page items open the
                // picker, and any other item does nothing.
                if (item is OcrTaskSource) {
                    val metrics = displayInfoProvider.displayMetrics()
                    FileListFragment.showItemMenu(
                        target as FileListFragment,
                        view,
                        TypedValueCompat.dpToPx(20f, metrics).toInt(),
                        TypedValueCompat.dpToPx(-4f, metrics).toInt(),
                        item,
                    )
                } else if (item is OcrPageSource) {
                    // Open the picker in the current folder with this item preselected
                    val selectFragment = FileSelectFragment.newSelectFragment(
                        FolderState.current().id,
                        longArrayOf(item.id),
                    )
                    CommonUtils.getDefault().navigate(selectFragment, 1, o9.i_2.p0(arrayOf<String>()))
                }
            }
            2 -> {
                val item = p1 as OcrItem
                // Only task items open their folder in the move-destination loader.
                if (item is OcrTaskSource) {
                    (target as FileMoveDestFragment).viewModel().loader.openFolder(item.id)
                }
            }
            else -> {
                // Counts matching context elements; a foreign emitting job breaks the flow invariant
                val count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as u9.r_2).b[key]
                if (key === xa.b.f) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob: Job? = null
                    var job: Job? = element as Job
                    // Walks up from the emitting job and stops at the collecting job or at the
                    // first job that is not a v9.s_2. If the chain runs out, the result is null.
                    while (job != null) {
                        if (job === collectJob || job !is v9.s_2) {
                            emissionParentJob = job
                            break
                        }
                        job = job.parent
                    }
                    // An emitting job that is neither a v9.s_2 nor the collecting job stops the
                    // walk at itself and throws. A null collecting job passes only when the walk
                    // ends at null.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'",
                        )
                    }
                    // A present collecting job counts once, so count 2 becomes 3. With none, the
                    // count is unchanged.
                    return if (collectJob != null) count + 1 else count
                }
                // Other keys add one only when the element is the very instance stored under its
                // key, and otherwise return Int.MIN_VALUE.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
        return Unit
    }
}
