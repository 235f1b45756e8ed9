package app.ui3

/**
 * Callback that does nothing when invoked, for any slot expecting () -> Unit.
 */
object EmptyActionLambda : () -> Unit { override fun invoke() {} }
