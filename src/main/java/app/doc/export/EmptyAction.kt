/*
 * A stateless no-op callback for places that need a () -> Unit.
 */
package app.doc.export

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
