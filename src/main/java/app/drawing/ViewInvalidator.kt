/*
 * Wraps a View as a no-argument function that schedules its redraw when called.
 */
package app.drawing

import android.view.View

internal class ViewInvalidator(private val view: View) : () -> Unit {

    override fun invoke() {
        view.invalidate()
    }
}
