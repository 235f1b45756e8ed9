/*
 * Places a composable over the same vertical span as reference and beside it horizontally. If the
 * page state's uiState value is 0, it fills the gap from the parent's start to the reference's
 * start; for any other value it fills the gap from the reference's end to the parent's end.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

internal class LinkToRefConstraint(
    val reference: ConstrainedLayoutReference,
    val viewModel: ScanPageState
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
            if (viewModel.uiState.value.value == 0) {
                start.linkTo(parent.start)
                end.linkTo(reference.start)
            } else {
                start.linkTo(reference.end)
                end.linkTo(parent.end)
            }
        }
    }
}
