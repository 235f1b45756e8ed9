/*
 * Drag callback that sets state to x0 minus the dragged amount, never below zero. With x0 = 120, a
 * drag of 90 gives 30dp and a drag of 150 gives 0dp.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class CropOffsetUpdater(private val x0: Float, private val state: MutableState<Dp>, private val variant: Int) : (Dp) -> Unit {
    private fun onDrag(it: Float) {
        when (variant) {
                0 -> state.value = (x0 - it).dp.coerceAtLeast(0.dp)
                else -> state.value = (x0 - it).dp.coerceAtLeast(0.dp)
            }
    }

    override fun invoke(p1: Dp) {
        onDrag(p1.value)
    }
}
