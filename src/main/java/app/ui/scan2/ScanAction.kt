package app.ui.scan2

/** What the camera screen is told to show: the captured pages cleared, or a picture being taken. */
enum class ScanAction {
    Clear,
    TakePicture,
}
