/*
 * Menu callback that ignores every MoreMenuId it receives and does nothing.
 */
package app.ui.doc2

object NoOpScopeLambda : Function1<MoreMenuId, Unit> {
    override fun invoke(it: MoreMenuId) {}
}
