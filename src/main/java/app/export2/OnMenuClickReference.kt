package app.export2

/**
 * Passes the title menu's icon (0 to 3) to onSort as the menu entry 1 to 4.
 */
class OnMenuClickReference(private val state: FileListUiState) : Function1<Int, Unit> {
    override fun invoke(menu: Int) {
        state.onSort(FileMenuItem(menu + 1))
    }
}
