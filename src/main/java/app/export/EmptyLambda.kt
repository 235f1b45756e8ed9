/*
 * A shared no-argument function object whose invocation does nothing and returns Unit.
 */
package app.export

object EmptyLambda : Function0<Unit> {
    override fun invoke() {
    }
}
