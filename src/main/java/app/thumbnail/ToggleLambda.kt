package app.thumbnail

public class ToggleLambda(
    public val viewModel: PaperEraseState,
    public val type: Int,
) : () -> Any? {
    override fun invoke(): Any {
        // Type 0 sets the dirty (raw image) flag to the negation of isDirty and returns Unit. Any other type returns
        // the selection count.
        return when (type) {
            0 -> {
                viewModel.dirty.value = !viewModel.isDirty()
                Unit
            }
            else -> viewModel.selection.size
        }
    }
}
