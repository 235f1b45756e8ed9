/*
 * A callback that accepts any Float and does nothing with it.
 */
package app.compose.widget

object FloatConsumer : ((Float) -> Unit) {
    override fun invoke(value: Float) {}
}
