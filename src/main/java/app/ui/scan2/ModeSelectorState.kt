package app.ui.scan2

import app.compose2.LongStateHolder

/** The selected camera mode tab (the mode tab row's state), by its index in the camera's mode list; read as state. */
class ModeSelectorState(initialIndex: Int) : LongStateHolder(initialIndex) {
    val index: Long
        get() = state.longValue

    fun position(): Long = state.longValue

    fun selectedIndex(): Long = state.longValue
}
