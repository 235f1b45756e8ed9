// Holding file (not built): CameraFragment.ComposeContent's body, which needs the camera screen's
// composables (app.ui.scan2.CameraScreen in ScanComposables.kt over CameraScreenContent).
package app.ui.scan

// ---- ComposeContent's body (import app.ui.scan2.CameraScreen)
        CameraScreen(state)
