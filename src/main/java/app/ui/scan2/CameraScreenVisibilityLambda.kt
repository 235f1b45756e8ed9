/*
 * Uses caseIndex to choose which dialog appears inside an animated visibility block. Code 0 shows
 * the count dialog, 1 the distance-height dialog, 2 the distance-course dialog, and any other
 * value the paper-erase dialog. Every dialog's callbacks are adapters bound to the same
 * ScanPageState with a numeric code.
 */
package app.ui.scan2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.scan.CountType
import app.ui.scan.PaperEraseDialog

internal class CameraScreenVisibilityLambda(
    val viewModel: ScanPageState,
    val caseIndex: Int,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        when (caseIndex) {
            0 -> run {
                // The cast throws ClassCastException if zoomConfig does not hold a CountType when
                // this branch composes.
                val value = (viewModel.zoomConfig.value as CountType).value
                val callback = remember(viewModel) {
                    StateUpdater(
                        viewModel,
                        2,
                    )
                }
                val alpha = remember(viewModel) {
                    ImgProcAction(
                        viewModel,
                        1,
                    )
                }
                // Selecting an entry wraps the picked number in CountType and passes it to the
                // updater. Confirming runs the remembered ImgProcAction.
                ScanComposables.CountDialog(
                    selected = value,
                    onSelect = { callback(CountType(it)) },
                    onConfirm = { alpha() },
                )
            }

            1 -> run {
                ScanComposables.DistHeightDialog(
                    onConfirm = FunctionRefAdapter(viewModel, 1),
                )
            }

            2 -> run {
                val callback = remember(viewModel) {
                    ClickActionLambda(
                        viewModel,
                        2,
                    )
                }
                ScanComposables.DistCourseDialog(
                    onClick = callback,
                )
            }

            else -> run {
                PaperEraseDialog(
                    onToggle = FunctionRefAdapter(viewModel, 2),
                )
            }
        }
    }
}
