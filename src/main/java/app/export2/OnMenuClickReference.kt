package app.export2

/**
 * Passes the menu from the event to onSort, and does nothing when onSort is null.
 */
private class OnMenuClickReference(private val state: FileListUiState) : Function1<DrawBehindLambda, Unit> {
    override fun invoke(drawBehind: DrawBehindLambda) {
        val menu = drawBehind.a
        state.onSort?.invoke(DrawBehindLambda(menu))
    }
}
