/*
 * Click handler for a checked state: types 0 and 1 flip the state, then report the new value;
 * other types report the unchanged value and need a non-null onToggle.
 */
package app.compose2

import androidx.compose.runtime.MutableState

class ToggleCallback(
    private val onToggle: ((Boolean) -> Unit)?,
    private val checkedState: MutableState<Boolean>,
    private val typeId: Int) : () -> Unit {

    override fun invoke() {
        if (typeId != 0 && typeId != 1) {
            this.onToggle!!.invoke(this.checkedState.value)
        } else {
            this.checkedState.value = !checkedState.value

            onToggle?.invoke(checkedState.value)
        }
    }
}
