package app.settings

import app.update.ProgressSink
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okio.Buffer
import okio.buffer
import okio.sink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * The APK download's progress: the bytes written through ProgressSink reach the file, and the
 * fractions they report end at 1 for a known length; an unknown length (-1) reports no negative
 * value, which the notification would show as a failed download.
 */
class UpdateDownloadProgressTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun download(body: ByteArray, contentLength: Long, file: File): List<Float> = runBlocking {
        coroutineScope {
            produce(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    ProgressSink(file.sink(), Ref.LongRef(), contentLength, this, this@produce).buffer().use {
                        it.writeAll(Buffer().write(body))
                    }
                }
            }.toList()
        }
    }

    @Test
    fun knownLengthEndsAtOneAndUnknownLengthNeverGoesNegative() {
        val body = ByteArray(200_000) { (it % 251).toByte() }

        val apk = tmp.newFile("a.apk")
        val known = download(body, body.size.toLong(), apk)
        assertTrue(known.isNotEmpty())
        assertEquals(1f, known.max())
        assertTrue(known.all { it in 0f..1f })
        assertTrue(body.contentEquals(apk.readBytes()))

        val unknown = download(body, -1L, tmp.newFile("b.apk"))
        assertTrue(unknown.isNotEmpty())
        assertTrue(unknown.all { it >= 0f })
    }
}
