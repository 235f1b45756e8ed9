/*
 * Stores one dialog call's arguments so the call can be replayed later as a (Composer, Int)
 * function; kind picks which of two dialogs is replayed.
 */
package app.ui.scan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class DialogRecomposer(val modifier: Modifier, val content: () -> Unit, val changed: Int, val defaults: Int, val kind: Int) :
    (Composer, Int) -> Unit {

    // Re-runs the captured dialog with its original arguments when its scope is recomposed
    override fun invoke(composer: Composer, updateFlags: Int) {
        // Kind 0 replays DistCourseDialog and every other value HdTipsDialog; OR-ing 1 into
        // changed sets the low bit that makes the dialog run rather than skip.
        when (kind) {
            0 -> ScanComposables.DistCourseDialog(
                modifier,
                content,
                composer,
                updateChangedFlags(changed or 1),
                defaults
            )

            else -> ScanComposables.HdTipsDialog(
                modifier,
                content,
                composer,
                updateChangedFlags(changed or 1),
                defaults
            )
        }
    }

}
