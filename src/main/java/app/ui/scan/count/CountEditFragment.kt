/*
 * Hosts the count editing screen for the shared ScanViewModel's document, opening at the page
 * given by argument "i". Back first applies the remark for the current pager page. If no page then
 * has changes, the fragment is dismissed at once; otherwise a bottom sheet asks for confirmation
 * and closes on accept. The fragment also dismisses itself whenever pages update while its state
 * holds none.
 */
package app.ui.scan.count

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.who
import app.dialog.BottomSheetAlertDialog
import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.ui3.CountComposeState
import app.ui3.CountEditScreen
import app.util5.CommonUtils
import com.norvetor.scanner.R
import kotlin.jvm.internal.s

class CountEditFragment : BaseComposeFragment() {
    private val viewModel by activityViewModels<ScanViewModel>()
    lateinit var state: CountComposeState

    override fun handleBack() {
        // Done before the check below, so the change test runs after the current page's remark is
        // applied.
        state.applyRemark(state.pagerState.currentPage)
        if (state.pages.none { it.hasChanges() }) {
            // If getByName returns null, back does nothing.
            CommonUtils.getByName(who)?.let { FragmentTransitionManager.dismissFragment(it, this) }
        } else {
            BottomSheetAlertDialog(requireContext()).apply {
                setTitle(R.string.alert_cancel_edit.s)
                setOkButtonText(R.string.alert_cancel_edit2.s)
                // The fragment closes through the callback given here.
                setMessage(null, this@CountEditFragment::close)
                show()
            }
        }
    }

    @Composable
    override fun ComposeContent() {
        CountEditScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val document = viewModel.document
        requireNotNull(document)
        // The starting page comes from argument "i", defaulting to 0; type takes the document's
        // timestamp.
        state = CountComposeState(
            pageIndex = getIntArgument(0, "i"),
            type = document.timestamp,
            viewModel = viewModel
        )
        // The emitted list is ignored; only state.pages being empty decides whether to dismiss.
        viewModel.pagesLive.observe(this) {
            if (state.pages.isEmpty()) {
                CommonUtils.getByName(who)?.let { manager -> FragmentTransitionManager.dismissFragment(manager, this) }
            }
        }
    }
}
