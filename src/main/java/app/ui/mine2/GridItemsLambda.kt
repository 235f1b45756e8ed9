/*
 * When kind is 0, the argument is used as a lazy grid scope and gets one JoinVipGridItemContent
 * cell for each payHistory entry of a PaymentState. Any other kind scrolls a CertProcState to the
 * stored index.
 */
package app.ui.mine2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.ui.cert.CertProcState

internal class GridItemsLambda(
    private val target: Any,
    private val index: Int,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        // The target must be a PaymentState for kind 0 and a CertProcState otherwise, or the cast
        // throws.
        when (kind) {
            0 -> {
                val scope = arg as LazyGridScope
                val state = target as PaymentState
                val content = JoinVipGridItemContent(state)
                scope.items(
                    count = state.payHistory.size,
                    itemContent = { index -> content(this, index) },
                )
            }

            else -> {
                (target as CertProcState).scrollToPage(index)
            }
        }
    }
}
