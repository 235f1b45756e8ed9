/*
 * A callback that does nothing, with one shared instance.
 */
package app.compose.widget

class NoOpAction2() : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val instance: NoOpAction2 = NoOpAction2()
    }
}
