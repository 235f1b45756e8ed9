package app.helper.scan

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The distance measure's sensor listener (made by DispatchFunction.SyncLookup): the camera mode
 * sets the measurement's mode and the user's height, and registers it for the accelerometer and
 * magnetometer while listening. Only the members its callers use are here; nothing in the code
 * reads a result from the readings.
 */
class HeightSensorTracker : SensorEventListener {
    class Measurement {
        var mode = 0
        var height = 0f
    }

    val measurement = Measurement()
    var listening = false
    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var magnetometer: Sensor? = null

    override fun onSensorChanged(event: SensorEvent?) {
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
