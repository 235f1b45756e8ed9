/*
 * Provides one shared callback object whose invocation does nothing.
 */
package app.compose2

object UnitLambda : () -> Unit {
    override fun invoke() {
    }
}
