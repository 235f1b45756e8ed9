package app.ui.scan2

/**
 * The camera's capture menu choices (TopActionMenuCaptureContent), as its handler takes them: the
 * auto-capture switch's value (CaptureStateHandler kind 0 reads a Boolean).
 */
object CameraMode {
    const val AUTO = true
    const val MANUAL = false
}
