package app.ui.scan2

/**
 * Used where a Boolean callback is required but no reaction is wanted.
 */
object BooleanIgnoringLambda : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        // The value is ignored.
    }
}
