/*
 * Callback that takes a String and ignores it.
 */
package app.ui.scan2

object EmptyStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
