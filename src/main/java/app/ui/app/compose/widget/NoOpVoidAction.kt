/*
 * Empty action object for places that need a callback but no effect.
 */
package app.compose.widget

object NoOpVoidAction : () -> Unit {
    override fun invoke() {}
}
