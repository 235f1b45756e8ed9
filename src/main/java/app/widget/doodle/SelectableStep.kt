package app.widget.doodle

/**
 * A step that can be picked by touch. Undo and redo clear selected on the step they move.
 * (Kotlin form of SelectableStep.java: a Java class may not implement the sealed DoodleStep; sealed
 * so that the serializer of DoodleStep finds the marks below it.)
 */
sealed class SelectableStep : DoodleStep {
    @JvmField
    var selected: Boolean = false

    abstract fun hitTest(x: Float, y: Float): Boolean
}
