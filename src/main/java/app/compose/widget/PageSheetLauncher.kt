package app.compose.widget

import androidx.compose.ui.platform.ComposeView
import app.compose2.DependencyFactory
import app.export.dismissFragDialog
import app.export.fragDialogs
import app.ui.BaseComposeFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import app.update.RewardGate

suspend fun launchPageSheet(fragment: BaseComposeFragment, viewModel: DoodleScreenState) {
    val activity = fragment.requireActivity()

    // Stops before building any view unless the reward gate allows the action.
    val result = RewardGate.checkWatchLimitAndReward(activity, "1002-3-15")
    if (!result.isAllowed) return

    val baseFragment = viewModel.fragmentRef.value ?: return
    val context = baseFragment.requireContext()
    val composeView = ComposeView(context)

    composeView.apply {
        with(this) {
            // Holds the dismiss action; replaced once the sheet exists
            val ref = Ref.ObjectRef<() -> Unit>().apply { element = DependencyFactory.emptyFactory }
            setContent {
                SignatureSheetContent(viewModel, ref, baseFragment)
            }
            val bottomSheetDialog = BottomSheet(context, false)
            bottomSheetDialog.contentView = this
            bottomSheetDialog.cancelable = false
            bottomSheetDialog.canceledOnTouchOutside = false
            bottomSheetDialog.draggable = false
            // Set only once the dialog exists. Until then, the content's ref holds the
            // DependencyFactory placeholder rather than a dismiss action.
            ref.element = { bottomSheetDialog.dismiss() }
            with(bottomSheetDialog) {
                show()
                // The sheet is already shown here. If the fragment has detached, it stays up but
                // is not stored in fragDialogs.
                val activity = baseFragment.activity ?: return
                with(activity) {
                    // Runs before the new sheet is stored under this activity in fragDialogs.
                    dismissFragDialog(activity)
                    fragDialogs[activity] = bottomSheetDialog
                    androidx.fragment.app.i_2.v(activity, lifecycle)
                }
            }
        }
    }
}
