/*
 * Singleton function object whose every call returns the CountEditTextChange object.
 */
package app.serial

object EmptyModuleProvider : () -> Any {
    override fun invoke(): Any = CountEditTextChange
}
