/*
 * Holds the arguments of one RemarkInput call and replays it whenever Compose invokes it with a
 * composer, forwarding that composer and change flags derived from the stored foot value.
 */
package app.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Re-invoke wrappers: forward to same Compose entry with identical params. */
private class ComposeCallWrapper(
    private val modifier: Modifier,
    private val text: String,
    private val showText2: Boolean,
    private val text2: Int,
    private val text3: () -> Unit,
    private val compose: (String) -> Unit,
    private val foot: Int,
    private val useCase: Int,
    private val kind: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, v: Int) {
        when (kind) {
            // The forwarded flags set the lowest bit on foot before updateChangedFlags, so a
            // stored foot of 4 is passed as 5.
            0 -> CountComposables.RemarkInput(
                modifier, text, showText2, text2, text3,
                compose, composer, updateChangedFlags(foot or 1), useCase,
            )
            else -> CountComposables.RemarkInput(
                modifier, text, showText2, text2, text3,
                compose, composer, updateChangedFlags(foot or 1), useCase,
            )
        }
    }
}
