/*
 * Wraps a modifier, a selected index and two callbacks so one composable call shows one of two
 * dialogs: kind 0 picks CertDialog and every other value picks countDialog.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableWrapperLambda(
    private val modifier: Modifier,
    private val selectedIndex: Int,
    private val onSelect: Function1<Int, Unit>,
    private val onDismiss: Function0<Unit>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        val merged = modifier
        when (kind) {
            0 -> ScanComposables.CertDialog(
                merged,
                selectedIndex,
                onSelect,
                onDismiss
            )
            else -> ScanComposables.countDialog(merged, selectedIndex, onSelect, onDismiss)
        }
    }
}
