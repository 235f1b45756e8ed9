/*
 * Zero-argument callback whose body is empty, so calling it has no effect.
 */
package app.ui.scan2

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
