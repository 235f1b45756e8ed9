/*
 * An action on DocPageState selected by mode. Mode 0 requests close when a handler is set, 1 turns
 * editing on, and 2 clears backRequested. Any other mode returns the page count instead of Unit.
 */
package app.doc.export

internal class StateAction(
    private val mode: Int,
    private val viewModel: DocPageState,
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = viewModel
        return when (mode) {
            0 -> {
                viewModel.onRequestClose?.invoke()
                Unit
            }
            1 -> {
                viewModel.editing.value = true
                Unit
            }
            2 -> {
                viewModel.backRequested.value = false
                Unit
            }
            else -> viewModel.pages.size
        }
    }
}
