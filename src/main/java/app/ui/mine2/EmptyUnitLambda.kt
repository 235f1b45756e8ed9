/*
 * A shared no-argument function object that does nothing when invoked.
 */
package app.ui.mine2

object EmptyUnitLambda : () -> Unit {
	override fun invoke() {}
}
