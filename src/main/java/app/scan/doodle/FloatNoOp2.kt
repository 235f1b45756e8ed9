package app.scan.doodle

/**
 * Float callback that discards the given value and does nothing.
 */
internal object FloatNoOp2 : (Float) -> Unit {
    override fun invoke(p1: Float) {}
}
