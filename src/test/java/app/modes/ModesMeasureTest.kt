package app.modes

import app.finish
import app.idle
import app.launch
import app.mainScreen
import app.waitFor
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.backend.StubServer
import app.cache.AuthCache
import app.convert3.UserSession
import app.ui.MainFragment
import app.cache.UserSettings
import app.home.tap
import app.ui.scan.CameraFragment
import app.ui.scan2.ClickActionLambda
import app.ui.scan2.ScanPageState
import app.ui.mine.JoinVipFragment
import app.ui.scan.dist.ValmeLioFragment
import app.util5.CommonUtils
import app.export.Outcome
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.norvetor.scanner.R
import kotlinx.coroutines.runBlocking
import measure.DistanceMeasure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/**
 * The distance measure from the running app: the tracker reads Robolectric's accelerometer and
 * magnetometer, two steps fix the angles to the object's foot and top, and the result screen shows
 * the distance and height once the reward gate "1002-3-7" lets it (a paid user), masked otherwise.
 */
@RunWith(RobolectricTestRunner::class)
class ModesMeasureTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun firstRun() = app.firstRun()

    @After
    fun close() {
        // the stub server keeps this device's account: leave it unpaid for the next test
        StubServer.setPaid(AuthCache.getToken(), false)
        finish(controller)
    }

    private fun startApp(): FragmentActivity {
        controller = launch()
        return controller!!.get().also { it.mainScreen() }
    }

    /** The phone tilted up from lying flat by [degrees] about its x axis, in a field pointing north and down. */
    private fun tilt(manager: SensorManager, accelerometer: Sensor, magnetometer: Sensor, degrees: Double) {
        val t = Math.toRadians(degrees)
        val s = Math.sin(t).toFloat()
        val c = Math.cos(t).toFloat()
        shadowOf(manager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 9.81f * s, 9.81f * c)).build()
        )
        shadowOf(manager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(floatArrayOf(0f, 20f * c - 40f * s, -20f * s - 40f * c)).build()
        )
    }

    /** Two steps as the camera's shutter takes them (1.6 m tall user, 45° to the foot, 30° above level to the top). */
    private fun measure(activity: FragmentActivity): DistanceMeasure {
        val measure = DistanceMeasure()
        val tracker = measure.tracker
        tracker.measurement.mode = 1
        tracker.measurement.height = 1.6f
        val manager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        tracker.listening = true
        tracker.sensorManager = manager
        tracker.accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        tracker.magnetometer = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        manager.registerListener(tracker, tracker.accelerometer, 2)
        manager.registerListener(tracker, tracker.magnetometer, 2)
        tilt(manager, tracker.accelerometer!!, tracker.magnetometer!!, 45.0)
        measure.finishStep()
        measure.state.step = 2
        tilt(manager, tracker.accelerometer!!, tracker.magnetometer!!, 120.0)
        measure.finishStep()
        return measure
    }

    private fun openResult(measure: DistanceMeasure): ValmeLioFragment {
        val result = ValmeLioFragment().also {
            it.arguments = Bundle().apply {
                putFloat(ValmeLioFragment.ARG_STATURE, 1.6f)
                putFloat(ValmeLioFragment.ARG_DISTANCE, measure.distance)
                putFloat(ValmeLioFragment.ARG_HEIGHT, measure.height)
            }
        }
        CommonUtils.getDefault().start(result, 2, emptyList<String>())
        waitFor("the result screen shows") { result.isResumed }
        idle()
        return result
    }

    private fun vipPage(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<JoinVipFragment>().firstOrNull { it.isAdded }

    @Test
    fun anUnpaidUserStaysLockedPastTheVipPage() {
        val activity = startApp()
        waitFor("the start signs in") { AuthCache.getToken().isNotEmpty() }
        StubServer.setPaid(AuthCache.getToken(), false)
        runBlocking { UserSession.loadActiveUser() }
        val result = openResult(measure(activity))
        // the gate "1002-3-7" finds no VIP and offers the VIP page or an ad; the VIP page left unpaid keeps the values masked
        joinVipThenLeave(activity)
        assertEquals(false, result.unlocked.value)
        assertEquals("Distance: **** m", result.binding.textDistance.text.toString())
        assertEquals("Height: **** m", result.binding.textHeight.text.toString())
        assertEquals(View.VISIBLE, result.binding.actionButton.visibility)

        // the unlock button asks the gate again: the same offer, and still locked after it
        result.binding.actionButton.performClick()
        joinVipThenLeave(activity)
        assertEquals(false, result.unlocked.value)
        assertEquals("Height: **** m", result.binding.textHeight.text.toString())
    }

    private fun joinVipThenLeave(activity: FragmentActivity) {
        waitFor("the gate offers VIP or an ad") { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.linearJoinVip) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.linearJoinVip).performClick()
        waitFor("the VIP page opens") { vipPage(activity) != null }
        // leave it by its own back action (the activity's back pops only a back stack, which the navigator doesn't use)
        vipPage(activity)!!.handleBackPress()
        waitFor("the VIP page closes") { vipPage(activity) == null }
        idle()
    }

    @Test
    fun measureAgainClosesTheResultAndAnswersTheCamera2() {
        val activity = startApp()
        val result = ValmeLioFragment().also {
            it.arguments = Bundle().apply { putFloat(ValmeLioFragment.ARG_DISTANCE, 1f) }
        }
        var outcome: Any? = null
        // as the camera's runMeasure waits for the result screen
        activity.lifecycleScope.launch { outcome = (CommonUtils.getDefault().awaitShowFragment(result, 2) as Outcome).value }
        waitFor("the result screen shows") { result.isResumed }
        result.binding.toggleButton.performClick()
        waitFor("the camera gets 2 (measure again)") { outcome == 2 }
        waitFor("the result screen closes") { !result.isAdded }
    }

    @Test
    fun theMeasureToolMeasuresFromTheCameraAndShowsTheResult() {
        val activity = startApp()
        // the body height the camera's height input stores
        UserSettings.settings.putFloat("usrHeight", 1.6f)
        val manager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))

        // Home's "Measure distance" opens the camera in mode 5
        val main = activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment
        tap(main.requireView(), main.getString(R.string.tool_scan_measure))
        waitFor("the camera shows") { activity.supportFragmentManager.fragments.any { it is CameraFragment && it.isResumed } }
        val camera = activity.supportFragmentManager.fragments.filterIsInstance<CameraFragment>().single()
        val state = CameraFragment::class.java.getDeclaredField("state").apply { isAccessible = true }.get(camera) as ScanPageState
        assertEquals(5, state.currentMode)
        // what the camera screen's composition does (ScanComposables, still on the list): the state knows its fragment
        if (state.fragmentState.value == null) state.fragmentState.value = camera

        // the measure course's OK starts the sensors; each shutter press fixes one angle
        ClickActionLambda(state, 2).invoke()
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        tilt(manager, accelerometer, magnetometer, 45.0)
        activity.lifecycleScope.launch { state.acquireImage() }
        idle()
        tilt(manager, accelerometer, magnetometer, 120.0)
        activity.lifecycleScope.launch { state.acquireImage() }
        waitFor("the result screen shows") { activity.supportFragmentManager.fragments.any { it is ValmeLioFragment && it.isResumed } }
        val result = activity.supportFragmentManager.fragments.filterIsInstance<ValmeLioFragment>().single()
        assertEquals(1.6f, result.requireArguments().getFloat(ValmeLioFragment.ARG_STATURE), 0.001f)
        assertEquals(1.6f, result.requireArguments().getFloat(ValmeLioFragment.ARG_DISTANCE), 0.01f)
        assertEquals(2.52f, result.requireArguments().getFloat(ValmeLioFragment.ARG_HEIGHT), 0.01f)
        assertEquals("Your height: 1.60 m", result.binding.textStature.text.toString())
    }
}
