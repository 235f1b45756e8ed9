/*
 * Reads the zoom level's level value, discards it and returns Unit.
 */
package app.ui.scan2

object PageStateReader : Function1<ZoomLevel, Unit> {
    override fun invoke(zoomLevel: ZoomLevel) {
        zoomLevel.level
    }
}
