/*
 * Shared singleton callback whose invoke returns at once with no effect.
 */
package app.compose.widget

object NoOpUnitAction : () -> Unit {
    override fun invoke() {}
}
