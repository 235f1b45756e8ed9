package app.ui.scan2

/**
 * A shared instance for callers that need a Boolean callback.
 */
object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        // Intentionally ignores the value.
    }
}
