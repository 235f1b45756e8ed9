/*
 * With kind 0 the Offset is ignored, action runs if present, and Unit is returned; other kinds
 * return action's result, and action must be non-null.
 */
package app.export

class OffsetActionLambda(private val action: (() -> Any?)?, private val kind: Int) : kotlin.jvm.functions.Function1<Any, Any?> {
    override fun invoke(input: Any): Any? {
        if (kind == 0) {
            input as androidx.compose.ui.geometry.Offset
            action?.invoke()
            return kotlin.Unit
        } else {
            return action!!.invoke()
        }
    }
}
