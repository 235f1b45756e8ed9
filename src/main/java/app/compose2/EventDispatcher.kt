/*
 * Works as a no-argument function that wraps value according to kind before handing it to
 * callback. Kinds 0 and 1 give a BrushTool, 2 a ToolItemId and 3 a MoreMenuId, and any other kind
 * passes the raw Int.
 */
package app.compose2

import app.ui.doc2.MoreMenuId

class EventDispatcher(
    @JvmField val value: Int,
    @JvmField val kind: Int,
    @JvmField val callback: ((Any?) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0, 1 -> callback?.invoke(BrushTool(value))
            2 -> callback?.invoke(ToolItemId(value))
            // This kind is always created with a callback.
            3 -> callback!!.invoke(MoreMenuId(value))
            else -> callback?.invoke(value)
        }
    }
}
