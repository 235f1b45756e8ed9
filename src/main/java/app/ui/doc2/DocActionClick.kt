package app.ui.doc2

import app.crop.model.MultiSelectType

/** The page-selection screen's select-all button: selects every page, or clears them all when all are selected. */
internal class DocActionClick(private val state: DocActionState, val kind: Int) : () -> Unit {
    override fun invoke() {
        state.selectMode.value = MultiSelectType(if (state.selectMode.value.value == 1) -1 else 1)
    }
}
