/*
 * Callback that does nothing, for places that need a () -> Unit.
 */
package app.ui.scan2

object NoOpAction2 : () -> Unit {
  override fun invoke() {
  }
}
