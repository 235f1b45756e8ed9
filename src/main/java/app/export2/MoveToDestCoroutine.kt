/*
 * Finishes a move from the destination picker. It calls moveFiles(true), picks the toast text from
 * the returned value, shows it in a styled toast raised above the bottom, and closes the picker
 * fragment. The steps run in order in the caller's coroutine, so the toast appears only after
 * moveFiles returns.
 */
package app.export2

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import app.compose.widget.VisibilityOrToastLambda
import app.export.FragmentTransitionManager
import app.system.DisplayInfoProvider
import app.ui.common.DelegatingPopupConfig
import app.ui.file.FileMoveDestFragment
import app.ui.helper.ToastHelper
import app.util5.CommonUtils
import com.norvetor.scanner.R

/**
 * Coroutine for moving files to destination
 */
internal class MoveToDestCoroutine(
    private val fragment: FileMoveDestFragment
) {

    suspend operator fun invoke() {
        val message: String

        val model = fragment.viewModel
        val moveResult = model.moveFiles(true)
        // Only a result of exactly 1 selects the unchanged-destination text. Any other value,
        // including 0 or negatives, shows the normal move message.
        if (moveResult == 1) {
            message = l1.m_2.s(R.string.move_dest_unchanged)
        } else {
            message = l1.m_2.s(R.string.doc_move_to_dest)
        }

        ToastHelper.setStyle(
            DelegatingPopupConfig(ToastHelper.currentStyle, VisibilityOrToastLambda(false, 2))
        )
        // This uses the same 130 dp offset, converted to pixels and truncated. For example, at
        // density 3.0 it gives 390 px.
        ToastHelper.setYOffset(
            TypedValueCompat.dpToPx(
                130.0f,
                DisplayInfoProvider.instance.metrics()
            ).toInt()
        )
        ToastHelper.show(message)

        // If no manager is found for the fragment's who, the fragment stays open.
        val manager = CommonUtils.findByWho(fragment.who)
        if (manager != null) {
            FragmentTransitionManager.closeFragment(manager, fragment)
        }
    }
}
