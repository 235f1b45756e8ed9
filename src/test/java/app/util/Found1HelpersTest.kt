package app.util

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.util.Size
import app.utils.BitmapLoader
import coil.size.SizeResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.GraphicsMode
import android.util.Base64
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.who
import app.export.FragmentTransitionManager
import app.kotlin.PushUtils
import app.ui.common.EmptyDrawable
import app.util3.ClickableKt2
import com.norvetor.scanner.R
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.file.Files
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.util3.CommonUtils as Util3
import app.util5.CommonUtils as Util5

/** The shared helpers of foundations 1, as the parts call them. */
@RunWith(RobolectricTestRunner::class)
class Found1HelpersTest {

    @Test
    fun navigatorLookupFindsTheManagerThatShowedTheFragment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.fragment_container })
        val navigator = FragmentTransitionManager(FragmentTransitionManager.instances.size)
        FragmentTransitionManager.instances.add(navigator)
        try {
            navigator.bind(activity)
            val fragment = Fragment()
            navigator.start(fragment, 0, emptyList<String>())
            shadowOf(Looper.getMainLooper()).idle()
            val who = fragment.who
            assertSame(navigator, Util5.getByName(who))
            assertSame(navigator, Util5.findByWho(who))
            assertNull(Util5.getByName("not-shown"))
            assertSame(FragmentTransitionManager.instances[0], Util5.getDefault())
        } finally {
            FragmentTransitionManager.instances.remove(navigator)
        }
    }

    @Test
    fun resourceGettersFallBackInsteadOfThrowing() {
        assertNotEquals(0, PushUtils.getColorCompat(R.color.primary))
        assertEquals(0, PushUtils.getColorCompat(0))
        assertSame(EmptyDrawable.EMPTY, PushUtils.getDrawableCompat(0))
    }

    @Test
    fun macCheckRejectsTheDefaultAndExcludedAddresses() {
        assertFalse(PushUtils.isValidMac("02:00:00:00:00:00"))
        assertFalse(PushUtils.isValidMac("aa:bb", "aa:bb"))
        assertTrue(PushUtils.isValidMac("aa:bb", "cc:dd"))
        assertEquals("a", PushUtils.minNonEmpty("b", "a"))
        assertEquals("b", PushUtils.minNonEmpty("", "b"))
    }

    @Test
    fun desDecryptReadsWhatDesEncrypted() {
        val keyText = Base64.encodeToString("12345678".toByteArray(), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("DES")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec("12345678".toByteArray())),
        )
        val encrypted = Base64.encodeToString(cipher.doFinal("hello ".toByteArray()), Base64.NO_WRAP)
        assertEquals("hello", AppUtils.decryptDes(encrypted, keyText))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.toHexString(AppUtils.md5("abc".toByteArray())))
    }

    @Test
    fun flagTestNeedsASharedBit() {
        assertTrue(ClickableKt2.hasFlag(6, 2))
        assertFalse(ClickableKt2.hasFlag(6, 0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bitmapLoaderReadsBoundsAndLoadsAtTheSampleSize() {
        val file = File.createTempFile("found1", ".png")
        file.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(file)
        assertEquals(Size(400, 200), runBlocking { BitmapLoader.fetchSize(uri) })
        // coil finishes a request on the main thread: keep the main looper running meanwhile.
        val loading = CoroutineScope(Dispatchers.IO).async {
            BitmapLoader.loadUri(uri, emptyList(), SizeResolver(coil.size.Size(400, 200)), 2)
        }
        while (!loading.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val half = runBlocking { loading.await() }!!
        assertEquals(200, half.width)
        assertEquals(100, half.height)
        file.delete()
    }

    @Test
    fun streamIsWrittenIntoNewFolders() {
        val dir = Files.createTempDirectory("found1").toFile()
        val target = File(dir, "a/b/out.bin")
        assertTrue(Util3.writeStreamToFile(ByteArrayInputStream(byteArrayOf(1, 2, 3)), target.path))
        assertEquals(3L, target.length())
        assertFalse(Util3.writeStreamToFile(null, File(dir, "c.bin").path))
        dir.deleteRecursively()
    }
}
