package app.compose.widget

import app.widget.dialog.BottomSheet

class ActionFunctionReference(
    private val receiver: Any,
    private val kind: Int,
) : () -> Unit {
    // kind selects the bound method: complete click, undo, redo or sheet dismissal
    override fun invoke() {
        // Kinds 0 to 2 match exactly and any other value dismisses. A receiver of the wrong type
        // throws ClassCastException.
        when (kind) {
            0 -> (receiver as MarkEditState).onCompleteClick()
            1 -> (receiver as MarkViewController).undo()
            2 -> (receiver as MarkViewController).redo()
            else -> (receiver as BottomSheet).dismiss()
        }
    }
}
