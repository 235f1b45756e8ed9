/*
 * Holds the arguments for one ScanComposables.topAction call and replays them when invoked. This
 * lets the top action bar be passed around as a single composable content block.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ScanOptionsContentLambda(
    val enabled: Boolean,
    val onPrimaryAction: () -> Unit,
    val selectedIndex: Int,
    val showLabel: Boolean,
    val showIcon: Boolean,
    val onSecondaryAction: () -> Unit,
    val onTertiaryAction: () -> Unit,
    val showDivider: Boolean,
    val onSelect: () -> Unit,
    val showBadge: Boolean,
    val onDismiss: () -> Unit,
    val isLoading: Boolean,
    val isEnabledOverride: Boolean,
    val onReset: () -> Unit,
    val onValueChange: (Any?) -> Unit,
    val modifier: Modifier,
    val spacing: Float,
    val changedFlags: Int,
    val changedFlagsExtra: Int,
    val defaultMask: Int,
) {
    /**
     * invoke must be called from composable code because topAction is composable.
     */
    @Composable
    operator fun invoke() {
        // The constructor's spacing value becomes topAction's horizontalPadding. Every other
        // forwarded argument keeps its own name.
        ScanComposables.topAction(
            enabled = enabled,
            onPrimaryAction = onPrimaryAction,
            selectedIndex = selectedIndex,
            showLabel = showLabel,
            showIcon = showIcon,
            onSecondaryAction = onSecondaryAction,
            onTertiaryAction = onTertiaryAction,
            showDivider = showDivider,
            onSelect = onSelect,
            showBadge = showBadge,
            onDismiss = onDismiss,
            isLoading = isLoading,
            isEnabledOverride = isEnabledOverride,
            onReset = onReset,
            onValueChange = onValueChange,
            modifier = modifier,
            horizontalPadding = spacing,
        )
    }
}
