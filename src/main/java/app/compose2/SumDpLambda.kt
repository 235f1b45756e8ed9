/*
 * Dp provider adding both width states on each call, e.g. 12.dp plus 8.dp gives 20.dp.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class SumDpLambda(
    private val firstWidth: MutableState<Dp>,
    private val secondWidth: MutableState<Dp>,
) : Function0<Dp> {
    override fun invoke() = firstWidth.value + secondWidth.value
}
