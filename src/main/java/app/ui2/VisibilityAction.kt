package app.ui2

import android.view.View

class VisibilityAction(val target: AdHelper, val displayMode: Int) :
    () -> Unit {

    private fun applyVisibility() {
        // Only mode 0 shows; every other value hides.
        when (this.displayMode) {
            // Mode 0: SHOW. Reads the current time, then sets visibility to VISIBLE.
            0 -> {
                System.currentTimeMillis()
                target.setVisibility(View.VISIBLE)
            }
            // Any other mode: HIDE. Sets visibility to GONE.
            else -> {
                target.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Lets the action be passed wherever a () -> Unit is expected.
     */
    override fun invoke(): Unit = applyVisibility()
}
