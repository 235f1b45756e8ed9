package app.export

/**
 * What a fragment opened through the navigator handed back; [NONE] when it closed without a
 * result.
 */
class Outcome(val value: Any?) {
    companion object {
        @JvmField
        val NONE = Outcome(null)
    }
}
