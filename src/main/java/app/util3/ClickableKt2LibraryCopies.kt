/*
 * Standalone helpers: serializer lookup, Compose modifiers, string and map checks, a table-driven
 * Base64 codec, hashing, gzip, random bytes, progression and rounding math, date formats,
 * coroutine exception dispatch and process setup. Most of them stand alone. isBlank backs
 * isNotBlank, deleteSystemConfig and sha1Hex, randomString builds on randomBytes, and both Base64
 * functions take their lookup tables from Base64Tables. The only shared mutable state is the
 * top-level sharedConfig.
 */
package app.util3

import android.app.Application
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.fragment.app.FragmentActivity

import app.compose2.ClickableModifierFactory
import app.compose2.ClickableSemanticsApplier
import app.compose2.ComposeLambdaSingletons
import app.config.ProcessConfig
import app.coroutines.CoroutineUtils
import app.coroutines.internal.DiagnosticException
import app.coroutines.internal.ExceptionHandlers
import app.dialog.BottomSheetAlertDialog
import app.logging.Logger
import app.messaging.DeleteClickHandler
import app.messaging.MessageHandler
import app.messaging.ReflectionHelper
import app.process.ProcessInitializer
import app.system.ActivityResults
import app.util2.SharedConfig
import app.util4.Base64Tables
import app.utils.AppSettingsLauncher
import app.utils.StringHelper

import com.norvetor.scanner.R

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.modules.SerializersModule

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.GZIPOutputStream

fun serializerOrThrow(module: SerializersModule, type: Type): KSerializer<*> {
    // The lookup goes through TypeKt2.serializerOrNull. When that returns null, a
    // SerializationException names the raw class's simple name, or a placeholder for a local class
    // that has none.
    return TypeKt2.serializerOrNull(module, type, true) ?: run {
        throw SerializationException(
            "Serializer for class '${TypeKt2.getRawClass(type).kotlin.simpleName ?: "<local class name not available>"}' is not found.\n" +
            "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
        )
    }
}

fun composedModifier(modifier: Modifier): Modifier {
    // Every call passes the same shared factory object from ComposeLambdaSingletons.
    return modifier.composed(factory = ComposeLambdaSingletons.modifierFactory)
}

var sharedConfig: SharedConfig? = null

/**
 * Clears the system property s, then deletes the file .SystemConfig/s under external storage.
 * Returns "" when that file existed, whatever delete reports. Returns null when storage is not
 * ready, when the file is absent or when an exception is thrown.
 */
fun deleteSystemConfig(s: String): String? {
    var result: String? = ""
    try {
        System.clearProperty(s)
    } catch (ignored: Throwable) {
    }
    if (isBlank("")) {
        val sb = ".SystemConfig" + File.separator + s
        try {
            if (!TypeKt2.isExternalStorageReady()) return null
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            val internalFilesDir = File(
                externalStorageDirectory.absolutePath, sb
            )
            if (internalFilesDir.exists()) {
                internalFilesDir.delete()
                return result
            }
        } catch (ignored: Exception) {
        }
        return null
    }
    return result
}

/**
 * A null map and a missing key both give "", so the result is never null.
 */
fun getOrEmpty(s: String, map: Map<String, String>?): String {
    if (map == null) return ""
    var result = map[s]
    if (result == null) result = ""
    return result
}

/**
 * True for null, for "" and for text made only of characters that Character.isWhitespace accepts;
 * the loop stops at the first other character.
 */
fun isBlank(s: String?): Boolean {
    if (s == null) return true
    val length = s.length
    if (length == 0) return true
    for (i in 0 until length) {
        if (!Character.isWhitespace(s[i])) return false
    }
    return true
}

fun equalsNullSafe(s: String?, s1: String?): Boolean {
    if (s == null) {
        return s1 == null
    }
    return s == s1
}

/**
 * maxLength = length*3/4 is the most bytes that four-to-three decoding can give, and the array is
 * trimmed at the end when fewer were written. Example: 10 input bytes that all map to values give
 * 6 bytes on the fast path; the last two values end in state 2, and the tail adds one byte, so 7
 * bytes equal maxLength and no copy is made.
 */
fun base64Decode(bytes: ByteArray): ByteArray {
    val length = bytes.size
    val maxLength = length * 3 / 4
    var output = ByteArray(maxLength)
    val c = Base64Tables.decodeTable
    val offset = 0 + length
    var position = 0
    var outPos = 0
    var state = 0
    var bits = 0
    var valid = true
    loop@ while (position < offset) {
        if (state == 0) {
            // fast path: four table values at a time
            while (position + 4 <= offset) {
                // Four table values combine into 24 bits. A negative entry keeps the sign bit set
                // through the ORs, so bits < 0 hands the group over to the state machine below.
                bits =
                    (c[bytes[position].toInt() and 255] shl 18) or (c[bytes[position + 1].toInt() and 255] shl 12) or (c[bytes[position + 2].toInt() and 255] shl 6) or c[bytes[position + 3].toInt() and 255]
                if (bits < 0) {
                    break
                }
                output[outPos + 2] = (bits).toByte()
                output[outPos + 1] = (bits shr 8).toByte()
                output[outPos] = (bits shr 16).toByte()
                outPos += 3
                position += 4
            }
            // Leaving here once the fast path has used up the input keeps the single read below in
            // range.
            if (position >= offset) {
                break
            }
        }
        val value = c[bytes[position].toInt() and 255]
        position++
        when (state) {
            // In every state an entry of -1 is passed over. A negative entry that the current
            // state does not accept marks the input invalid and ends the loop.
            0 -> if (value >= 0) {
                bits = value
                state++
            } else if (value != -1) {
                valid = false
                break@loop
            }

            1 -> if (value >= 0) {
                bits = value or (bits shl 6)
                state++
            } else if (value != -1) {
                valid = false
                break@loop
            }

            2 -> if (value >= 0) {
                bits = value or (bits shl 6)
                state++
            } else if (value == -2) {
                output[outPos] = (bits shr 4).toByte()
                outPos++
                state = 4
            } else if (value != -1) {
                valid = false
                break@loop
            }

            3 -> if (value >= 0) {
                bits = value or (bits shl 6)
                output[outPos + 2] = (bits).toByte()
                output[outPos + 1] = (bits shr 8).toByte()
                output[outPos] = (bits shr 16).toByte()
                outPos += 3
                state = 0
            } else if (value == -2) {
                output[outPos + 1] = (bits shr 2).toByte()
                output[outPos] = (bits shr 10).toByte()
                outPos += 2
                state = 5
            } else if (value != -1) {
                valid = false
                break@loop
            }

            4 -> if (value == -2) {
                state++
            } else if (value != -1) {
                valid = false
                break@loop
            }

            5 -> if (value != -1) {
                valid = false
                break@loop
            }
        }
    }
    if (valid) {
        // Input that stops in the middle of a group is accepted when two or three values are held,
        // which adds one or two bytes. Stopping with one value held, or after a single -2 (state
        // 4), is rejected.
        when (state) {
            1, 4 -> valid = false
            2 -> {
                output[outPos] = (bits shr 4).toByte()
                outPos++
            }

            3 -> {
                output[outPos] = (bits shr 10).toByte()
                output[outPos + 1] = (bits shr 2).toByte()
                outPos += 2
            }
        }
    }
    if (!valid) {
        throw IllegalArgumentException("bad base-64")
    }
    // Example: 8 bytes whose last two are -2 entries. The first group gives 3 bytes, and the
    // second breaks the fast path. Its two values plus the -2 add one byte, so 4 bytes are copied
    // out of a 6-byte maxLength.
    if (outPos != maxLength) {
        val result = ByteArray(outPos)
        System.arraycopy(output, 0, result, 0, outPos)
        output = result
    }
    return output
}

fun isNotBlank(s: String?): Boolean {
    return !isBlank(s)
}

fun base64Encode(bytes: ByteArray): ByteArray {
    val bytesLength = bytes.size
    val c = Base64Tables.encodeTable
    // Each full 3-byte group becomes four table characters, and any remainder gets one more group
    // of four, so 5 input bytes give 1*4+4 = 8 output bytes.
    val bytesLength3 = bytesLength / 3 * 4 + (if (bytesLength % 3 > 0) 4 else 0)
    val array = ByteArray(bytesLength3)
    val end = 0 + bytesLength
    var inPos = 0
    var outPos = 0
    var lineCount = -1
    while (inPos + 3 <= end) {
        // Three bytes pack into 24 bits, each masked with 255 so that negative bytes do not spread
        // sign bits; each 6-bit slice then indexes the table.
        val bits = ((bytes[inPos].toInt() and 255) shl 16) or
            ((bytes[inPos + 1].toInt() and 255) shl 8) or
            (bytes[inPos + 2].toInt() and 255)

        array[outPos] = c[bits shr 18 and 63]
        array[outPos + 1] = c[bits shr 12 and 63]
        array[outPos + 2] = c[bits shr 6 and 63]
        array[outPos + 3] = c[bits and 63]

        outPos += 4

        // the counter starts below zero, so in practice no line break is written
        if (--lineCount == 0) {
            array[outPos] = 10
            lineCount = 19
            outPos++
        }
        inPos += 3
    }
    val rest = inPos + 0
    // After the loop, one or two bytes may remain. One byte shifted left by 4 gives 12 bits, two
    // table characters and two bytes of 61. Two bytes give 18 bits, three characters and one 61.
    if (rest == end - 1) {
        val single = (bytes[inPos].toInt() and 255) shl 4
        val next = outPos + 1
        array[outPos] = c[single shr 6 and 63]
        array[next] = c[single and 63]
        array[next + 1] = 61
        array[next + 2] = 61
    } else if (rest == end - 2) {
        val pair = ((bytes[inPos].toInt() and 255) shl 10) or
            ((bytes[inPos + 1].toInt() and 255) shl 2)

        val second = outPos + 1
        array[outPos] = c[pair shr 12 and 63]
        val third = second + 1
        array[second] = c[pair shr 6 and 63]
        array[third] = c[pair and 63]
        array[third + 1] = 61
    }
    return array
}

fun base64EncodeToString(bytes: ByteArray): String {
    try {
        return String(
            base64Encode(bytes),
            Charsets.US_ASCII
        )
    } catch (e: UnsupportedEncodingException) {
        throw AssertionError(e)
    }
}

fun clickableModifier(
    modifier: Modifier,
    indicationEnabled: Boolean = false,
    enableInteractionSource: Boolean = true,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    onClick: () -> Unit
): Modifier {
    // Inspector details are built only when debug inspector info is enabled; otherwise the element
    // gets NoInspectorInfo.
    var inspectorInfo: InspectorInfo.() -> Unit = NoInspectorInfo
    if (isDebugInspectorInfoEnabled) {
        inspectorInfo = ClickableSemanticsApplier(
            enableInteractionSource,
            null,
            null,
            indication,
            onClick
        )
    }

    return modifier.composed(
        inspectorInfo,
        ClickableModifierFactory(
            indicationEnabled,
            indication,
            enableInteractionSource,
            null,
            null,
            onClick,
            interactionSource
        )
    )
}

/**
 * Null is ignored, and only an IOException is caught and logged; any other exception from close
 * propagates.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: IOException) {
            Log.e("IOUtil", """
            closeSecure IOException
        """.trimIndent())
        }
    }
}

val HEX_DIGITS = charArrayOf(
    '0',
    '1',
    '2',
    '3',
    '4',
    '5',
    '6',
    '7',
    '8',
    '9',
    'A',
    'B',
    'C',
    'D',
    'E',
    'F'
)

/**
 * Blank input gives null. The 20-byte SHA-1 digest is written as 40 lowercase hex characters
 * through %02x, and any exception also gives null.
 */
fun sha1Hex(s: String?): String? {
    return try {
        if (isBlank(s)) return null
        val instance = MessageDigest.getInstance("SHA-1")
        instance.update(s?.toByteArray(Charsets.UTF_8))
        val digest = instance.digest()

        val str = StringBuilder()
        for (b in digest) {
            str.append(String.format("%02x", b))
        }

        return str.toString()
    } catch (ignored: Exception) {
        null
    }
}

/**
 * Before Base64, the layout is a 4-byte little-endian count of the string's characters, not its
 * UTF-8 bytes, followed by the gzip stream. Flag 8 is android.util.Base64.URL_SAFE. Example:
 * "héllo" stores 5, while its UTF-8 form is 6 bytes. Any exception gives "".
 */
fun compressToBase64(s: String): String {
    return try {
        val buffer =
            ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(s.length).array()

        val byteArrayOutputStream = ByteArrayOutputStream(s.length)
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        val bytes = s.toByteArray(Charsets.UTF_8)
        gzipOutputStream.write(bytes)
        // The gzip stream has to be closed before toByteArray is read, or its trailer would be
        // missing from the copy.
        gzipOutputStream.close()
        byteArrayOutputStream.close()

        val bytes4 = ByteArray(buffer.size + byteArrayOutputStream.toByteArray().size)
        System.arraycopy(buffer, 0, bytes4, 0, buffer.size)
        System.arraycopy(
            byteArrayOutputStream.toByteArray(),
            0,
            bytes4,
            buffer.size,
            byteArrayOutputStream.toByteArray().size
        )
        Base64.encodeToString(bytes4, 8)
    } catch (e: Exception) {
        ""
    }
}

/**
 * On API 26 and later the strong SecureRandom is tried first; SHA1PRNG is used when that is
 * missing or the API is older. Any failure there is logged and a zero-length array returned, so a
 * zero-length result means no random bytes were made.
 */
fun randomBytes(count: Int): ByteArray {
    val bytes = ByteArray(count)
    var instanceStrong: SecureRandom? = null
    if (Build.VERSION.SDK_INT >= 26) instanceStrong = try {
        SecureRandom.getInstanceStrong()
    } catch (e: NoSuchAlgorithmException) {
        CoroutineUtils.logError("EncryptUtil", "getSecureRandomBytes: NoSuchAlgorithmException")
        null
    }

    try {
        if (instanceStrong == null) instanceStrong = SecureRandom.getInstance("SHA1PRNG")
        instanceStrong.nextBytes(bytes)
        return bytes
    } catch (e: NoSuchAlgorithmException) {
        CoroutineUtils.logError("EncryptUtil", "getSecureRandomBytes getInstance: NoSuchAlgorithmException")
    } catch (e: Exception) {
        CoroutineUtils.logError(
            "EncryptUtil",
            "getSecureRandomBytes getInstance: exception : ${e.message}"
        )
    }

    return ByteArray(0)
}

fun randomString(count: Int): String {
    // count is a number of random bytes, not of characters.
    return StringHelper.encodeBytes(randomBytes(count))
}

/**
 * Returns the last value reached from start toward end by step, the way Kotlin progressions work
 * it out, and returns end for an empty progression. Example: start 0, end 10, step 3 gives endMod
 * 1, startMod 0, diff 1 and result 9 (0, 3, 6, 9). Step -3 from 10 to 0 gives startMod 1, endMod
 * 0, diff 1 and result 1.
 */
fun progressionLast(start: Int, end: Int, step: Int): Int {
    if (step == 0) {
        throw IllegalArgumentException("Step is zero.")
    } else if (step > 0) {
        if (start >= end) return end
        val endMod = end % step
        val startMod = start % step
        // Both remainders are first made non-negative, because % keeps the sign of the dividend.
        // Start -1, end 5, step 3 gives startMod 2 after adjusting, endMod 2, diff 0 and result 5.
        val diff = ((if (endMod < 0) endMod + step else endMod) - (if (startMod < 0) startMod + step else startMod)) % step
        return end - (if (diff < 0) diff + step else diff)
    } else {
        if (start <= end) return end
        val negatedStep = -step
        val startMod = start % negatedStep
        val endMod = end % negatedStep
        val diff = ((if (startMod < 0) startMod + negatedStep else startMod) - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
        return end + (if (diff < 0) diff + negatedStep else diff)
    }
}

fun sign(value: Int): Int {
    return if (value < 0) -1 else if (value > 0) 1 else 0
}

/**
 * Date styles 0 to 3 go from the longest to the shortest pattern, and time styles 0 and 1 share
 * the pattern with the zone. Example: (2, 3) gives "MMM d, yyyy h:mm a". Locale.US fixes the month
 * and day names, and any other style throws.
 */
fun getDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
    val pattern: String = when (dateStyle) {
        0 -> """
            EEEE, MMMM d, yyyy
        """.trimIndent()

        1 -> """
            MMMM d, yyyy
        """.trimIndent()

        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }

    val pattern2 = when (timeStyle) {
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }

    return SimpleDateFormat(
        "$pattern $pattern2",
        Locale.US
    )
}

/**
 * Each registered handler is called in turn, and one that throws does not stop the rest. Its
 * failure goes to the current thread's uncaught handler, wrapped with the original as suppressed
 * unless it rethrew that same object. After all handlers, the original gets a DiagnosticException
 * for the context and is passed to that handler too.
 */
fun handleCoroutineException(coroutineContext: CoroutineContext, exception: Throwable) {
    val iterator =
        ExceptionHandlers.handlers.iterator()
    while (iterator.hasNext()) {
        val handler = iterator.next()
        try {
            handler.handleException(coroutineContext, exception)
        } catch (handlerException: Throwable) {
            val runtimeException = if (exception === handlerException) {
                exception
            } else {
                val runtimeException2 = RuntimeException(
                    "Exception while trying to handle coroutine exception",
                    handlerException
                )
                runtimeException2.addSuppressed(exception)
                runtimeException2
            }

            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(
                currentThread,
                runtimeException
            )
        }
    }
    try {
        exception.addSuppressed(DiagnosticException(coroutineContext))
    } catch (ignored: Throwable) {
    }
    val currentThread2 = Thread.currentThread()
    currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, exception)
}

/**
 * Sets both handlers on the ProcessInitializer instance and gives each one its callback from
 * there. The process name comes from Application.getProcessName on API 28 and later, and otherwise
 * from ActivityThread by reflection. scheduleJob and scheduleWork run only when that name equals
 * the package name.
 */
fun initProcess(context: Context, processConfig: ProcessConfig, deleteClickHandler: DeleteClickHandler, messageHandler: MessageHandler) {
    Logger.log("init in  pid :" + android.os.Process.myPid() + " threadId: " + java.lang.Thread.currentThread().id)

    val initializer = ProcessInitializer.getInstance(context)
    initializer.processConfig = processConfig
    initializer.deleteClickHandler = deleteClickHandler
    initializer.messageHandler = messageHandler
    deleteClickHandler.callback = initializer.deleteCallback
    messageHandler.callback = initializer.messageCallback
    var processName: String? = if (Build.VERSION.SDK_INT >= 28) {
        Application.getProcessName()
    } else {
        ReflectionHelper.invokeStaticMethod("android.app.ActivityThread", "currentProcessName") as String?
    }
    if (TextUtils.isEmpty(processName)) {
        processName = ""
    }
    // jobs are scheduled only in the main process
    if (!TextUtils.isEmpty(processName) && context != null && processName == context.packageName) {
        Logger.log("init in process\u3000start scheduleJob")
        val appContext = ProcessInitializer.getInstance(context).context
        ProcessInitializer.getInstance(appContext).scheduleJob()
        ProcessInitializer.getInstance(appContext).scheduleWork()
    }
}

/**
 * NaN throws. Values beyond the Int range clamp, so 3.0E9 gives Int.MAX_VALUE and -3.0E9 gives
 * Int.MIN_VALUE. Others round half up through Math.round, so 2.5 gives 3 and -2.5 gives -2.
 */
fun roundToIntOrClamp(d: Double): Int {
    if (d.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    } else if (d > 2.147483647E9) {
        return Int.MAX_VALUE
    } else {
        return if (d < -2.147483648E9) Int.MIN_VALUE else Math.round(d).toInt()
    }
}

/**
 * Only NaN is rejected; Math.round on a Float already saturates at the Int bounds.
 */
fun roundFloatToInt(f: Float): Int {
    if (f.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    } else {
        return Math.round(f)
    }
}

/**
 * Only NaN is rejected; Math.round saturates values outside the range at the Long bounds.
 */
fun roundToLong(d: Double): Long {
    if (d.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    } else {
        return Math.round(d)
    }
}
