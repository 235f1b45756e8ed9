package app.ui.scan2

import app.scan.CountType

/**
 * Used where a CountType callback is required but no reaction is wanted.
 */
object PositionIgnoringLambda : (CountType) -> Unit {

    override fun invoke(type: CountType) {
        // The value is ignored.
    }
}
