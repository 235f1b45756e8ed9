/*
 * Takes a Float and ignores it, because the body is empty.
 */
package app.ui.scan2

object NoOpFloatConsumer : (Float) -> Unit {
    override fun invoke(p1: Float) {

    }
}
