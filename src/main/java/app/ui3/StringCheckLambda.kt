/*
 * Callback that takes a String, ignores it, and has no effect.
 */
package app.ui3

object StringCheckLambda : (String) -> Unit { override fun invoke(text: String) {} }
