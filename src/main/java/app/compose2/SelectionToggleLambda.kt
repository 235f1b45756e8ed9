package app.compose2

/** A check box over one item: checking it adds [item] to [selected], unchecking takes it out. */
class SelectionToggleLambda<T>(
    val kind: Int,
    private val selected: Set<T>,
    private val item: T,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val set = selected as MutableSet<T>
        if (checked) set.add(item) else set.remove(item)
    }
}
