package app.ui.scan2

import androidx.compose.runtime.MutableState

/** A top-bar icon's menu: closes the two other menus and opens or closes its own ([own]). */
internal class MenuStateToggle(
    private val other1: MutableState<Boolean>,
    private val other2: MutableState<Boolean>,
    private val own: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        other1.value = false
        other2.value = false
        own.value = !own.value
    }
}
