package coroutines.sync

object SegmentFactoryAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment?> {
    /**
     * Creates each segment linked to prev, always passing 0 as the third argument.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment? {
        // reading the constants makes sure their holder is initialised
        SemaphoreConstants.maxSpinCycles
        return SemaphoreSegment(id, prev, 0)
    }
}
