/*
 * Boolean callback that ignores its argument, for places that require a handler but need no
 * reaction.
 */
package app.compose2

internal object BooleanNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
