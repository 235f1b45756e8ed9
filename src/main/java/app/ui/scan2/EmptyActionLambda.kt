/*
 * A shared no-op callback for slots that require an action.
 */
package app.ui.scan2

object EmptyActionLambda : Function0<Unit> {
    override fun invoke() {}
}
