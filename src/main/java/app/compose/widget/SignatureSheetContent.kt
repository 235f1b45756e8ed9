/*
 * Renders the signature bottom sheet from a snapshot of the view model's signatures; any kind
 * other than 0 wraps the same content in AppTheme by recursing once with kind 0.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.BaseComposeFragment
import app.compose2.ActionLambda
import app.compose2.AppTheme
import app.export.DispatchLambda

@Composable
private fun signatureSheetContent(
    kind: Int,
    viewModel: DoodleScreenState,
    dismissSheet: () -> Unit,
    fragment: BaseComposeFragment,
) {
    when (kind) {
        0 -> {
            val items = viewModel.signatures.toList()
            // The first two callbacks are remembered against their keys so recomposition reuses
            // them, while the last two are rebuilt on every recomposition.
            signatureBottomSheet(
                items,
                dismissSheet,
                remember(fragment, viewModel) { ActionLambda(flag = 3, context = fragment, viewModel) },
                remember(viewModel) { StateConsumer(viewModel, 3) },
                ActionLambda(flag = 4, viewModel, dismissSheet),
                DispatchLambda(1, viewModel, dismissSheet)
            )
        }

        else -> {
            AppTheme {
                signatureSheetContent(0, viewModel, dismissSheet, fragment)
            }
        }

    }

}
