/*
 * Reads a channel string stored as a trailer at the end of a file, working backward from the last
 * byte: an 8-byte magic, then a 2-byte little-endian length just before it, then that many bytes
 * of UTF-8 text just before the length. The single method opens the file read-only and checks each
 * section in that order. It throws a plain Exception when the magic differs from
 * StatsReporter.keyBytes or the length is not positive.
 */
package app.kotlin

import adapters.PushAdapter
import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.content.ContextCompat
import app.compose.ConstraintScreen
import app.ui.BaseComposeFragment
import channels.InputChannel
import com.norvetor.scanner.R
import common.Logger
import common.Marker
import core.AppContext
import coroutines.ChannelAwaiter
import coroutines.CoroutineUtils
import coroutines.EmptyState
import coroutines.IncompleteBox
import crop.CropConstraints
import crop.CropScreenContent
import app.crop.CropState
import app.util3.ClickableKt2
import app.deviceid.OpenDeviceIdProvider
import app.deviceid.OpenIdProvider
import dispatchers.MainDispatcher
import app.ui.common.EmptyDrawable
import files.ExposedBufferOutputStream
import files.PathComponents
import flows.CollectionAborted
import flows.ValueCollector
import kotlin.jvm.internal.m_2
import loaders.DispatcherHolder
import loaders.DispatcherProvider
import markers.SegmentMarkers
import app.image.WakeupService
import pushsdk.ParamsBuilder
import pushsdk.ReflectUtils
import app.messaging.StatsReporter
import app.messaging.TaskQueue
import pushsdk.TinyDataItem
import results.FailureBox
import segments.SegmentNode
import sequences.SequenceIterator
import serialization.GeneratedDescriptor
import storage.FileScanUtil
import app.system.Log2
import app.system.Result
import app.system.ShellCommand
import tasks.SyncTask
import app.compose2.AppCompositionLocals
import app.compose2.ToolColors
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.concurrent.CancellationException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The rest of PushUtils: members that wait for classes not built (OCR language strings). */
object PushUtils {
    /**
     * Returns the trimmed channel text. Example: for a 1000-byte file whose length field holds 20,
     * the magic is read from 992, the length from 990, and the channel from 970 up to 990. The
     * file is closed by use on every path, including the throws.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun writeZipChannel(file: File): String {
        RandomAccessFile(file, "r").use { f ->
            val len = f.length()
            // check the magic bytes at the end of the file
            val keyBytes = ByteArray(8)
            // A file shorter than 8 bytes gives a negative offset here, and seek then throws an
            // IOException before any magic check runs.
            val magic2Offset = len - keyBytes.size
            f.seek(magic2Offset)
            f.readFully(keyBytes)
            var ok = true
            // Compares byte by byte against StatsReporter.keyBytes. The loop indexes all 8 bytes
            // read, so that array needs at least 8 entries.
            for (i in 0 until keyBytes.size) {
                if (keyBytes[i] != StatsReporter.keyBytes[i]) {
                    ok = false
                    break
                }
            }
            if (!ok)
                throw Exception("zip v1 magic not found")

            // read length of the channel info (2 bytes, little endian)
            val lengthSize = 2
            val lengthOffset = magic2Offset - lengthSize
            f.seek(lengthOffset)
            val lengthBytes = ByteArray(lengthSize)
            f.readFully(lengthBytes)
            // getShort reads a signed value. A stored length of 32768 or more comes back negative
            // and is rejected by the check below as if no channel were stored.
            val length = ByteBuffer.wrap(lengthBytes)
                .order(ByteOrder.LITTLE_ENDIAN)
                .getShort(0)
            if (length <= 0) // no channel info
                throw Exception("zip channel info not found")

            // read channel
            val channelOffset = lengthOffset - length
            f.seek(channelOffset)
            val channelBytes = ByteArray(length.toInt())
            f.readFully(channelBytes)
            // Whitespace around the stored text is dropped by trim.
            return String(channelBytes, Charset.forName("UTF-8")).trim()
        }
    }
}
