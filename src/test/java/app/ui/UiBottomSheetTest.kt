/*
 * Robolectric tests of BottomSheet: one shows a text sheet, checks it slid in and dimmed, then
 * dismisses it; the other checks that a tap on its root cancels it only once outside cancelling is
 * on. After each show, tap or dismiss, idle() runs the main looper's due work, so the asserts see
 * the settled state.
 */
package app.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.widget.dialog.BottomSheet
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiBottomSheetTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * A down then an up at (1, 1) of the root, at one instant; the second test counts on this
     * point lying outside the sheet's content.
     */
    private fun tap(sheet: BottomSheet) {
        val root = sheet.rootView!!
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun opensOverDimLayerAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = BottomSheet(activity, false)
        sheet.contentView = TextView(activity).apply { text = "sheet" }
        sheet.show()
        idle()
        // Opened: the content slid to its place and the layer dimmed to about 20%.
        assertTrue(sheet.isShowing)
        assertEquals(0f, sheet.containerView!!.translationY)
        // Alpha is 0–255 here, so 20% of 255 is 51, checked to within 1.
        assertEquals(51f, sheet.dimLayer.alpha.toFloat(), 1f)
        sheet.dismiss()
        idle()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun outsideTapCancelsOnlyWhenAllowed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = BottomSheet(activity, false)
        sheet.setCanceledOnTouchOutside(false)
        sheet.show()
        idle()
        tap(sheet)
        idle()
        assertTrue(sheet.isShowing)
        // Only this flag changes between the two identical taps.
        sheet.outsideCancelable = true
        tap(sheet)
        idle()
        assertFalse(sheet.isShowing)
    }
}
