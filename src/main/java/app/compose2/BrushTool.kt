package app.compose2

/**
 * A brush or menu tool id of the count and mark screens, handed to their click callbacks by
 * EventDispatcher (kinds 0 and 1). Equal by value, like ToolItemId.
 */
data class BrushTool(val value: Int)
