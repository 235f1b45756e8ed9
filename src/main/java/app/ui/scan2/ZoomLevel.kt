package app.ui.scan2

/** The camera screen's UI state number (0 = plain; 1–3 the steps its handlers act on). Equal when the numbers are. */
data class ZoomLevel(val value: Int) {
    companion object {
        /** The plain state: the top bar shows its back icon (steps 1–3 show their own button at the bottom left). */
        fun isActive(level: ZoomLevel): Boolean = level.value == 0
    }
}
