/*
 * A single shared no-argument function that does nothing when invoked.
 */
package app.export2

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
