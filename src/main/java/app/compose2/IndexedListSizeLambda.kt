/*
 * Returns list[2] cast to Int when kind is 0, otherwise the list's size.
 */
package app.compose2

class IndexedListSizeLambda(
    val list: List<*>,
    val kind: Int,
) : Function0<Int> {
    override fun invoke(): Int {
        return when (kind) {
            0 -> list[2] as Int
            else -> list.size
        }
    }
}
