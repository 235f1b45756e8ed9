package app.widget.doodle

/**
 * A step that can be picked by touch. Undo and redo clear selected on the step they move.
 * (Kotlin form of SelectableStep.java: a Java class may not implement the sealed DoodleStep.)
 */
abstract class SelectableStep : DoodleStep {
    @JvmField
    var selected: Boolean = false

    abstract fun hitTest(x: Float, y: Float): Boolean
}
