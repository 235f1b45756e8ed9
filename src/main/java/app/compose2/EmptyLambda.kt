/*
 * A shared no-op callback; invoking it does nothing.
 */
package app.compose2

object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
