package app.ui.scan2

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

/** The selected camera mode tab, by its index in the camera's mode list; read as state. */
class ModeSelectorState(initialIndex: Int) {
    val state: MutableLongState = mutableLongStateOf(initialIndex.toLong())

    val index: Long
        get() = state.longValue

    fun getValue(): Long = state.longValue

    fun position(): Long = state.longValue

    fun selectedIndex(): Long = state.longValue
}
