/*
 * Zero-argument action that does nothing, usable as a default callback.
 */
package app.compose.widget

object NoOpDefaultAction : () -> Unit {
    override fun invoke() {}
}
