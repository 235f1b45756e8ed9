/*
 * Provides one shared action that does nothing; use instance instead of building new ones.
 */
package app.compose.widget

class EmptyAction : () -> Unit {

    override fun invoke() = Unit

    companion object {
        @JvmField
        val instance = EmptyAction()
    }
}
