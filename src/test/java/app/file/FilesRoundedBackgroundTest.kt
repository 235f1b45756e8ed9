package app.file

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.compose2.ComposeHelpers
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The rounded background the tag chips and camera buttons draw: an ARGB value (and a Color) paints that colour. */
@RunWith(RobolectricTestRunner::class)
class FilesRoundedBackgroundTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anArgbValueAndAColourPaintThatColour() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val view = ComposeView(activity).apply {
            setContent {
                Column {
                    Box(ComposeHelpers.roundedBackground(0f, Modifier.size(40.dp), 0xFFFF0000))
                    Box(ComposeHelpers.roundedBackground(0f, Modifier.size(40.dp), Color.Blue))
                }
            }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 400)
        val bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val box = (40 * activity.resources.displayMetrics.density).toInt()
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(box / 2, box / 2))
        assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(box / 2, box + box / 2))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
