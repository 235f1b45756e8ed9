package app.compose2

import androidx.compose.runtime.MutableState

/** A click that flips a Boolean state (the document screen's tap on its pages shows or hides its bars). */
class StateClick(private val state: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
