/*
 * Restart lambda for CenteredTabRows.TabRowSaver that keeps the modifier, row state, edge padding,
 * content and flags from the first call and replays them each time the recompose scope restarts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts CenteredTabRows.TabRowSaver with the captured arguments on recomposition.
internal class TabContentWrapper(
    private val modifier: Modifier,
    private val tabRowState: TabRowState,
    private val edgePadding: Float,
    private val content: Function2<Composer, Int, Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Ignores the incoming changed value, sets the low bit of changedFlags to force the call, and
     * normalizes the result with updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        CenteredTabRows.TabRowSaver(
            modifier,
            tabRowState,
            edgePadding,
            content,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
