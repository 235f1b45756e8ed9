/*
 * A no-op callback for any place that needs a () -> Unit action.
 */
package app.compose2

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
