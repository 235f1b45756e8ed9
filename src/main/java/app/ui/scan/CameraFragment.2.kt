// Holding file (not built): CameraFragment.onDestroy's lines that need the modes part's distance
// measure (ScanPageState.measureManager over measure.DistanceMeasure). They go back at the end of
// onDestroy.
package app.ui.scan

        // Only mode 5 uses the measure sensor. Unregistering it and clearing its references stops
        // callbacks into a destroyed screen, and it resets the reading to 0.
        if (state.currentMode == 5) {
            val sensor = state.measureManager
            if (sensor.isRunning) {
                sensor.sensorManager?.unregisterListener(sensor)
                sensor.sensorManager = null
                sensor.accelerometer = null
                sensor.magnetometer = null
                sensor.reading.value = 0.0f
                sensor.isRunning = false
            }
        }

// ---- ComposeContent's body (import app.ui.scan2.CameraScreen)
        CameraScreen(state)
