/*
 * Dispatches one of five owner actions by index: 0 rotates, 1 to 3 send fixed toolbar codes, and
 * any other index resets.
 */
package app.doc.export

class ActionRunnerLambda(
    val owner: PageFilterState,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        when (this.index) {
            0 -> owner.onRotate?.invoke()
            1 -> owner.onToolbarAction(120)
            2 -> owner.onToolbarAction(100)
            3 -> owner.onToolbarAction(110)
            else -> owner.onReset?.invoke()
        }
    }
}
