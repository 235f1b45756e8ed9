/*
 * Holds the arguments for one signature item, so a stored object can compose it later by passing
 * them to signatureItem unchanged.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.widget.doodle.DoodleSteps

class ContentLambda(
    val mark: DoodleSteps,
    val modifier: Modifier,
    val visible: Boolean,
    val selected: Boolean,
    val onClick: (() -> Unit)?,
) {

    @Composable
    fun Content() {
        signatureItem(mark, modifier, visible, selected, onClick)
    }
}
