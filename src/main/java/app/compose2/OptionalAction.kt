/*
 * Works as a no-argument function that runs callback when it is present and does nothing when it
 * is null.
 */
package app.compose2

class OptionalAction(
    @JvmField val callback: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        callback?.invoke()
    }
}
