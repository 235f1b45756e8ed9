/*
 * Opens the signature bottom sheet and supplies its content. launchPageSheet first passes a reward
 * gate, then builds a ComposeView, wraps it in a BottomSheet that cannot be canceled or dragged,
 * and registers the sheet in activityDialogs under its activity. The content reaches the dialog
 * only through a shared reference that holds the dismiss action, so that reference must be filled
 * before any callback runs. SignatureSheetContent calls it to close the sheet and keeps the picked
 * signatures across recompositions for deletion.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.cache.DoodleCache
import app.widget.doodle.DoodleSteps
import kotlinx.coroutines.launch
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.HoldDialogObserver
import app.ui.BaseComposeFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import app.update.RewardGate

suspend fun launchPageSheet(fragment: BaseComposeFragment, viewModel: DoodleScreenState) {
    val activity = fragment.requireActivity()

    // The gate runs before any view work, so a failed check returns with nothing built or shown.
    val result = RewardGate.checkWatchLimitAndReward(activity, "1002-3-15")
    if (!result.isSuccess) return

    // Without a fragment in the view model no sheet is built; the context comes from that
    // fragment, not from the one passed in.
    val baseFragment = viewModel.fragmentRef.value ?: return
    val context = baseFragment.requireContext()
    val composeView = ComposeView(context)

    composeView.apply {
        with(this) {
            // Holds the dismiss action; replaced once the sheet exists
            val ref = Ref.ObjectRef<() -> Unit>().apply { element = {} }
            setContent {
                SignatureSheetContent(viewModel, ref, baseFragment)
            }
            val bottomSheetDialog = BottomSheet(context, false)
            bottomSheetDialog.contentView = this
            // Back press, outside taps and dragging cannot close the sheet, so from the content
            // the only way out is a callback that calls ref.element.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            bottomSheetDialog.draggable = false
            // Set after setContent but before show, so the content's callbacks dismiss this dialog
            // rather than the empty lambda set above.
            ref.element = { bottomSheetDialog.dismiss() }
            with(bottomSheetDialog) {
                show()
                // If the fragment has no activity at this point, the sheet is already showing but
                // is not stored in activityDialogs and no observer is added.
                val activity = baseFragment.activity ?: return
                with(activity) {
                    dismissDialog(activity)
                    activityDialogs[activity] = bottomSheetDialog
                    lifecycle.addObserver(HoldDialogObserver(activity))
                }
            }
        }
    }
}

/**
 * The signature sheet over the mark screen: a tap on a saved signature puts it on the current page,
 * "create" opens the signature pad, and edit mode deletes the picked ones.
 */
@Composable
fun SignatureSheetContent(viewModel: DoodleScreenState, ref: Ref.ObjectRef<() -> Unit>, fragment: BaseComposeFragment) {
    // The picked list survives recomposition but is not observable state, so adding or removing
    // items triggers no recomposition.
    val picked = remember { mutableListOf<DoodleSteps>() }
    // Going to the signature list first dismisses the sheet, then launches in the fragment's
    // lifecycle scope. A tapped signature becomes a step on the page at the pager's current index.
    // Deleting removes the picked items from the in-memory list, saves the remaining DoodleSteps
    // to DoodleCache, then clears the picks.
    SignatureBottomSheet(
        signatureList = viewModel.signatures.filterIsInstance<DoodleSteps>(),
        onGoSignList = {
            ref.element()
            fragment.lifecycleScope.launch { signatureLaunchCoroutine(fragment, viewModel) }
        },
        cancel = { ref.element() },
        onSigAdd = { viewModel.pageManager.getPage(viewModel.pageManager.pagerState.currentPage).addStep(it) },
        onDeleteSig = {
            viewModel.signatures.removeAll(picked)
            DoodleCache.setSignatures(viewModel.signatures.filterIsInstance<DoodleSteps>())
            picked.clear()
        },
        selectText = { steps, selected -> if (selected) picked.add(steps) else picked.remove(steps) },
    )
}
