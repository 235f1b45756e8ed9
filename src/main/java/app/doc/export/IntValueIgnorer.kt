/*
 * Takes a Number, converts it to Int and discards the result.
 */
package app.doc.export

internal object IntValueIgnorer : (Number) -> Unit {
    override fun invoke(p1: Number) {
        p1.toInt()
    }
}
