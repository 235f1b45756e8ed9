/*
 * Action that clears flagA and flagB and flips toggle. The three index branches are identical, so
 * every index gives the same result.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState

class ResetStatesAction(
    val flagA: MutableState<Boolean>,
    val flagB: MutableState<Boolean>,
    val toggle: MutableState<Boolean>,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                flagA.value = false
                flagB.value = false
                // Flipping toggle changes its value on every call, so observers of it see a change
                // even when both flags were already false.
                toggle.value = !toggle.value
            }
            1 -> {
                flagA.value = false
                flagB.value = false
                toggle.value = !toggle.value
            }
            else -> {
                flagA.value = false
                flagB.value = false
                toggle.value = !toggle.value
            }
        }
    }
}
