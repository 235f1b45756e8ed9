package app.export

import app.widget.doodle.DrawDoodleView
import app.cache.DoodleCache
import app.util.CoroutineUtils

/**
 * The signature screen's clear and confirm click handlers.
 * Confirm puts the drawn signature in front of the stored ones, saves the list and
 * closes the activity; clear wipes the doodle view's step history.
 */
class ClickHandlerReference(
    val receiver: SignatureScreenState,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Before the view is created the click does nothing.
                val v = receiver.view.value as DrawDoodleView? ?: return
                v.steps.clear()
                v.redoSteps.clear()
                // Clearing both histories and the touched step leaves nothing to undo or redo.
                v.touchedStep = null
                v.invalidate()
            }
            else -> {
                val v = receiver.view.value as DrawDoodleView? ?: return
                // The new signature is element 0; the stored ones are appended after it, so the
                // newest comes first.
                val newSig = CoroutineUtils.toArrayList(arrayOf(v.copySteps()))
                DoodleCache.getSignatures().toCollection(newSig)
                DoodleCache.setSignatures(newSig)
                // The list is saved before the activity closes.
                receiver.activity?.finish()
            }
        }
    }
}
