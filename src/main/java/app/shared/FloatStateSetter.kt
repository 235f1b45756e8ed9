package app.shared

import androidx.compose.runtime.MutableFloatState

/** Stores a reported size (kind 18: the camera's capture-mode chip's horizontal centre, in pixels) into a float state. */
class FloatStateSetter(private val state: MutableFloatState, private val kind: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.floatValue = value.toFloat()
    }
}
