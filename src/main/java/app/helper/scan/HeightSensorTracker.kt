package app.helper.scan

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * The distance measure's sensor listener (made by DispatchFunction.SyncLookup, held by
 * measure.DistanceMeasure): the camera mode sets the measurement's mode and the user's height, and
 * registers it for the accelerometer and magnetometer while listening. From the two readings it
 * keeps the angle between the back camera's view and straight down (0 = down, PI/2 = level).
 */
class HeightSensorTracker : SensorEventListener {
    class Measurement {
        var mode = 0
        var height = 0f
        var angle = 0.0
    }

    val measurement = Measurement()
    var listening = false
    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    var magnetometer: Sensor? = null

    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    private val rotation = FloatArray(9)

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        when (event.sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.copyOf()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.copyOf()
            else -> return
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        // The camera looks along the device's -Z; in world coordinates (east, north, up) its down
        // component is rotation[8].
        if (SensorManager.getRotationMatrix(rotation, null, g, m)) {
            measurement.angle = Math.acos(rotation[8].toDouble().coerceIn(-1.0, 1.0))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
