/*
 * Singleton zero-argument callback whose invoke does nothing.
 */
package app.ui.scan2

object NoOpAction3 : Function0<Unit>
{
    override fun invoke() {}
}
