/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package app.ui.scan2

object NoOpAction5 : () -> Unit {
    override fun invoke() {}
}
