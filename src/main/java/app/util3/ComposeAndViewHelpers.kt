package app.util3

import android.net.Uri
import android.view.View
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** The view binding of this fragment's current view (see [CoroutineLauncher.viewBinding]). */
fun <T> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> = CoroutineLauncher.viewBinding(bind)

fun Uri.isFileUri(): Boolean = scheme == null || scheme == "file"

/** Room for the status bar above a top bar. */
fun Modifier.topBarPadding(): Modifier = statusBarsPadding()

/**
 * The root of a full screen: it takes the taps its children leave, so none fall through to the
 * screen below it in the fragment stack.
 */
fun Modifier.screenModifier(): Modifier = clickableItem {}

/** A click area; [ripple] shows the theme's indication on press, else the press shows nothing. */
fun Modifier.clickableItem(ripple: Boolean = false, enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (ripple) LocalIndication.current else null,
        enabled = enabled,
        onClick = onClick,
    )
}

fun Modifier.appClickable(ripple: Boolean = false, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickableItem(ripple, enabled, onClick)

fun Modifier.clickableArea(ripple: Boolean = false, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickableItem(ripple, enabled, onClick)

fun Modifier.clickableAction(ripple: Boolean = false, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickableItem(ripple, enabled, onClick)

fun Modifier.clickableModifier(ripple: Boolean = false, enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickableItem(ripple, enabled, onClick)

/** clickable with the given indication; without an interaction source one is remembered here. */
fun Modifier.rippleClickable(
    bounded: Boolean,
    enabled: Boolean,
    indication: Indication?,
    interactionSource: MutableInteractionSource?,
    onClick: () -> Unit,
): Modifier = composed {
    clickable(
        interactionSource = interactionSource ?: remember { MutableInteractionSource() },
        indication = indication,
        enabled = enabled,
        onClick = onClick,
    )
}
