package app.home

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.Result
import app.utils.OcrResultCallback
import app.utils.SelectLimitTipsListener
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.entity.LocalMedia
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The gallery import's picker callbacks: the picked images or a cancel come back to the waiting
 * import, and the limit tip shows once while it is open.
 */
@RunWith(RobolectricTestRunner::class)
class HomeGalleryPickTest {

    private fun waiter(into: Ref.ObjectRef<Any?>) = Continuation<Any?>(EmptyCoroutineContext) { into.element = it.getOrNull() }

    @Test
    fun pickedImagesComeBackAndACancelComesBackEmpty() {
        val picked = Ref.ObjectRef<Any?>()
        val media = arrayListOf(LocalMedia.generateLocalMedia("/sdcard/a.jpg", "image/jpeg"))
        OcrResultCallback(waiter(picked)).onResult(media)
        assertSame(media, (picked.element as Result<*>).getOrNull())

        val cancelled = Ref.ObjectRef<Any?>()
        OcrResultCallback(waiter(cancelled)).onCancel()
        val result = cancelled.element as Result<*>
        // The import stops on a failed result before any document is made.
        assertFalse(result.isSuccess())
        assertNull(result.getOrNull())
    }

    @Test
    fun theLimitTipShowsOnceWhileItIsOpen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = Ref.ObjectRef<RemindDialog?>()
        val listener = SelectLimitTipsListener(holder)
        val config = SelectorConfig().apply { maxSelectNum = 99 }

        assertTrue(listener.onSelectLimitTips(activity, null, config, 4))
        val dialog = holder.element!!
        assertTrue(dialog.isShowing)
        assertSame(dialog, ShadowDialog.getLatestDialog())
        val texts = ArrayList<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.contains("You can select up to 99 images"))

        // A second hit while the first tip is open opens no other dialog.
        assertTrue(listener.onSelectLimitTips(activity, null, config, 4))
        assertSame(dialog, holder.element)
        assertSame(dialog, ShadowDialog.getLatestDialog())

        // Closing it empties the holder, so the next hit shows a tip again.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(holder.element)
        config.minSelectNum = 99
        assertTrue(listener.onSelectLimitTips(activity, null, config, 5))
        assertTrue(holder.element!!.isShowing)
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }
}
