/*
 * Click handling for the two export choices in an OCR export dialog.
 */
package app.export

/** Selects one of two options; clicks within the double-tap timeout of the previous one are ignored. */
class DoubleTapListener(
    private val lastTap: kotlin.jvm.internal.Ref.LongRef,
    private val view: android.view.View,
    private val binding: app.scan.databinding.OcrExportDialogBinding,
    private val state: kotlin.jvm.internal.Ref.BooleanRef,
    private val mode: Int
) : android.view.View.OnClickListener {
    /**
     * The timing check runs before any view is touched, so an ignored click changes nothing except
     * lastTap.
     */
    override fun onClick(v: android.view.View) {
        // Mode 0 selects "export all" and sets state to true; any other mode selects "export
        // current" and sets state to false.
        if (mode == 0) {
            val now = android.os.SystemClock.elapsedRealtime()
            val diff = now - lastTap.element
            // The timestamp is stored even for ignored clicks, so a burst keeps itself suppressed:
            // with a 300 ms timeout, clicks at 0, 200 and 400 ms handle only the first, because
            // each later gap is 200 ms.
            lastTap.element = now
            if (diff > android.view.ViewConfiguration.getDoubleTapTimeout()) {
                view.isActivated = true
                binding.textExportAll.isActivated = true
                binding.textExportAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.norvetor.scanner.R.drawable.ic_yes_green, 0)
                binding.btnExportCurrent.isActivated = false
                binding.textExportCurrent.isActivated = false
                // Removes the check mark from the other option, so only one option shows the green
                // tick at a time.
                binding.textExportCurrent.setCompoundDrawables(null, null, null, null)
                // state is a shared Ref, so the dialog can read the choice after this listener
                // returns.
                state.element = true
            }
        } else {
            val now = android.os.SystemClock.elapsedRealtime()
            val diff = now - lastTap.element
            lastTap.element = now
            if (diff > android.view.ViewConfiguration.getDoubleTapTimeout()) {
                view.isActivated = true
                binding.textExportCurrent.isActivated = true
                binding.textExportCurrent.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.norvetor.scanner.R.drawable.ic_yes_green, 0)
                binding.btnExportAll.isActivated = false
                binding.textExportAll.isActivated = false
                binding.textExportAll.setCompoundDrawables(null, null, null, null)
                // false here means the current item was chosen.
                state.element = false
            }
        }
    }
}
