package app.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.core.CameraFrames
import androidx.camera.view.LifecycleCameraController2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/** The scan camera's capture gives the picture the camera sees (here the stand-in's image file). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanCameraTest {
    @After
    fun clear() {
        System.clearProperty(CameraFrames.IMAGE_PROPERTY)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun takePictureGivesTheCameraImage() {
        val page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE); setPixel(0, 0, Color.RED) }
        val file = File.createTempFile("camera", ".png")
        file.writeBytes(ByteArrayOutputStream().also { page.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        System.setProperty(CameraFrames.IMAGE_PROPERTY, file.path)

        val controller = LifecycleCameraController2(RuntimeEnvironment.getApplication())
        val shot = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { controller.takePicture() }
        shadowOf(Looper.getMainLooper()).idle()

        val bitmap = shot.getCompleted()!!
        assertEquals(40, bitmap.width)
        assertEquals(30, bitmap.height)
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
        assertEquals(Color.BLUE, bitmap.getPixel(20, 15))
    }
}
