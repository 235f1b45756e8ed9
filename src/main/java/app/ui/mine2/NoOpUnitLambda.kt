/*
 * Another no-argument function object whose invoke does nothing and returns Unit.
 */
package app.ui.mine2

object NoOpUnitLambda : () -> Unit {
	override fun invoke() {}
}
