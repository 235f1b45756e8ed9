/*
 * A no-argument callback that does nothing when invoked.
 */
package app.ui.scan2

object NoOpAction4 : (() -> Unit) {

    override fun invoke() {
    }
}
