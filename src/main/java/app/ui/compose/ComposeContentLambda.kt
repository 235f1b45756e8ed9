/*
 * Adapts a panel call into a (Composer, Int) lambda that forwards the stored flags and content to
 * ServiceLocator.ComposePanel. It ignores the changed flags it is invoked with, and passes its own
 * changedFlags with the lowest bit set, through updateChangedFlags. The file suppresses visibility
 * checks so it can reach that runtime function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.widget.ServiceLocator

class ComposeContentLambda(
    val context: Context,
    val showTitle: Boolean,
    val showSubtitle: Boolean,
    val showBackButton: Boolean,
    val showToolbar: Boolean,
    val fullScreen: Boolean,
    val content: (Composer, Int) -> Unit,
    val changedFlags: Int,
    val scanMode: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ServiceLocator.ComposePanel(
            context,
            showTitle,
            showSubtitle,
            showBackButton,
            showToolbar,
            fullScreen,
            content,
            p1,
            updateChangedFlags(changedFlags or 1),
            scanMode
        )
    }
}
