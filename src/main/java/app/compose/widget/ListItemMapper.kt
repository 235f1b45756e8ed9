/*
 * Adapts a list and a mapper into an index lookup; an out-of-range index throws from the list
 * access.
 */
package app.compose.widget

class ListItemMapper<T, R>(
    private val flag: Int,
    private val list: List<T>,
    private val mapper: (T) -> R,
) : (Int) -> R {

    override fun invoke(index: Int): R {
        return when (flag) {
            0 -> mapper(list[index])
            else -> mapper(list[index])
        }
    }

}
