/*
 * Groups standalone helpers that are called statically. They cover coroutine and channel markers,
 * small wrappers around FailureBox, IncompleteBox, SegmentNode and cancellation, file reading and
 * writing with path splitting, and AES/CBC encryption of strings whose IV text is interleaved into
 * the output. They also store push tokens and build registration info keyed by AndroidViewFactory
 * type, choose a PushAdapter by device brand, and check bitmaps and serialization fields. Little
 * state is shared: only generateId updates idPrefix and idCounter, and the token methods share one
 * SharedPreferences file through the keys from getTokenKey. encryptContent and decryptContent form
 * a pair, each built on aesEncrypt or aesDecrypt.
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

/** Members of PushUtils that copy library or push-SDK internals; left out of the build (the served library is built). */
object PushUtilsLibraryCopies {
    /**
     * Shared Marker instances, each built with a name and 1. Because each one is a single object,
     * code holding them can match it by reference.
     */
    @JvmField
    val completingAlready = Marker("COMPLETING_ALREADY", 1)
    @JvmField
    val completingWaitingChildren = Marker("COMPLETING_WAITING_CHILDREN", 1)
    @JvmField
    val completingRetry = Marker("COMPLETING_RETRY", 1)
    @JvmField
    val tooLateToCancel = Marker("TOO_LATE_TO_CANCEL", 1)
    @JvmField
    val sealed = Marker("SEALED", 1)
    /**
     * Two shared EmptyState instances, one built with false and one with true, so callers can
     * reuse them instead of creating new ones.
     */
    @JvmField
    val falseFlag = EmptyState(false)
    @JvmField
    val trueFlag = EmptyState(true)
    /**
     * Prefix and running counter for generateId. The prefix starts empty and is filled on the
     * first call.
     */
    @JvmField
    var idPrefix = ""
    @JvmField
    var idCounter: Long = 0
    /**
     * Reads the dispatcher through DispatcherHolder.provider on every access. The casts throw
     * ClassCastException if the held values have other types.
     */
    @JvmStatic
    val currentScope: MainDispatcher
        get() = (DispatcherHolder.provider.value as DispatcherProvider).dispatcher.value as MainDispatcher

    /**
     * Reads the whole file into one array sized from file.length() up front, then adjusts if the
     * file turns out shorter or longer than that at read time. Files over Int.MAX_VALUE bytes fail
     * with OutOfMemoryError before any allocation.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readAllBytes(file: File): ByteArray {
        FileInputStream(file).use { input ->
            val size = file.length()
            if (size > Int.MAX_VALUE) {
                throw OutOfMemoryError("File " + file + " is too big (" + size + " bytes) to fit in memory.")
            }
            val array = size.toInt()
            var result = ByteArray(array)
            var offset = 0
            var remaining = array
            // read may return fewer bytes than asked for, so the loop keeps going until the
            // expected size is filled or the stream ends with -1.
            while (remaining > 0) {
                val read = input.read(result, offset, remaining)
                if (read < 0) break
                remaining -= read
                offset += read
            }
            // The stream ended early, so only what was read is kept. For example, a length of 10
            // with only 7 bytes available gives a 7-byte array.
            if (remaining > 0) {
                result = Arrays.copyOf(result, offset)
            } else {
                // One probe byte shows whether the file grew after its length was taken. A result
                // of -1 means the array is exactly full.
                val extra = input.read()
                if (extra != -1) {
                    val extraBuffer = ExposedBufferOutputStream()
                    extraBuffer.write(extra)
                    input.copyTo(extraBuffer, DEFAULT_BUFFER_SIZE)
                    // An Int overflow shows up as a negative sum, and it is reported the same way
                    // as an over-large file.
                    val newSize = array + extraBuffer.size()
                    if (newSize < 0) {
                        throw OutOfMemoryError("File " + file + " is too big to fit in memory.")
                    }
                    var merged = result
                    val buf = extraBuffer.buffer()
                    // Grows the first array to the full size and copies the extra bytes in after
                    // the original part.
                    result = Arrays.copyOf(merged, newSize)
                    System.arraycopy(buf, 0, result, array, extraBuffer.size())
                }
            }
            return result
        }
    }

    /**
     * Returns how many leading characters of path form its root, or 0 for a relative path.
     * Examples with '/' as separator: "/a/b" gives 1, "//srv/share/x" gives 12 (covering
     * "//srv/share/"), "//srv/share" gives its full length 11, "C:/x" gives 3, "C:" gives 2, and
     * "a/b" gives 0.
     */
    @JvmStatic
    fun getRootLength(path: String): Int {
        val separatorIndex = path.indexOf(File.separatorChar, 0)
        if (separatorIndex == 0) {
            if (path.length > 1) {
                if (path.get(1) == File.separatorChar) {
                    val nextSeparatorIndex = path.indexOf(File.separatorChar, 2)
                    if (nextSeparatorIndex >= 0) {
                        val nextnextSeparatorIndex = path.indexOf(File.separatorChar, nextSeparatorIndex + 1)
                        if (nextnextSeparatorIndex >= 0) {
                            return nextnextSeparatorIndex + 1
                        }
                        return path.length
                    }
                }
            }
            // Reached for a single leading separator, or for a double one with no separator after
            // the server name. For example, "//srv" gives 1.
            return 1
        } else {
            if (separatorIndex > 0) {
                if (path.get(separatorIndex - 1) == ':') {
                    return separatorIndex + 1
                }
            } else {
                if (separatorIndex == -1) {
                    if (path.contains(':')) {
                        return path.length
                    }
                }
            }
            return 0
        }
    }

    /**
     * Decrypts text made by encryptContent. The IV text is taken from positions 6-12, 16-26 and
     * 32-48, and the ciphertext from 0-6, 12-16, 26-32 and 48 onward. This undoes encryptContent's
     * interleave when its IV text is 32 characters long. Every failure, from a missing key to a
     * wrong key, ends in an empty string rather than an exception.
     */
    @JvmStatic
    fun decryptContent(content: String?, key: ByteArray?): String {
        if (TextUtils.isEmpty(content)) {
            CoroutineUtils.log("CBC", "decrypt 2 content is null")
            return ""
        }
        if (key == null) {
            CoroutineUtils.log("CBC", "decrypt 2 key is null")
            return ""
        }
        if (key.size < 16) {
            CoroutineUtils.log("CBC", "decrypt 2 key lengh is not right")
            return ""
        }
        val iv1 = if (!TextUtils.isEmpty(content)) {
            try {
                // Input shorter than 48 characters makes substring throw. The catch turns that
                // into an empty IV, and so into an empty result.
                content!!.substring(6, 12) + content.substring(16, 26) + content.substring(32, 48)
            } catch (e: Exception) {
                CoroutineUtils.log("CBC", "getIv exception : " + e.message)
                ""
            }
        } else {
            ""
        }
        val encrypt1 = if (!TextUtils.isEmpty(content)) {
            try {
                content!!.substring(0, 6) + content.substring(12, 16) + content.substring(26, 32) + content.substring(48)
            } catch (e: Exception) {
                CoroutineUtils.log("CBC", "get encryptword exception : " + e.message)
                ""
            }
        } else {
            ""
        }
        if (TextUtils.isEmpty(iv1)) {
            CoroutineUtils.log("CBC", "decrypt 2 iv is null")
            return ""
        }
        if (TextUtils.isEmpty(encrypt1)) {
            CoroutineUtils.log("CBC", "decrypt 2 encrypt content is null")
            return ""
        }
        // Both parts go through m_2.w before use. The IV bytes it returns must number at least 16
        // to pass the checks below.
        val iv = m_2.w(iv1)
        if (TextUtils.isEmpty(encrypt1)) {
            CoroutineUtils.log("CBC", "decrypt 4 content is null")
            return ""
        }
        if (key.size < 16) {
            CoroutineUtils.log("CBC", "decrypt 4 key lengh is not right")
            return ""
        }
        if (iv.size < 16) {
            CoroutineUtils.log("CBC", "decrypt 4 iv lengh is not right")
            return ""
        }
        var result = ""
        try {
            // When aesDecrypt fails it returns an empty array, which becomes an empty string here.
            // That looks the same as a message that decrypts to nothing.
            result = String(aesDecrypt(m_2.w(encrypt1), key, iv), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            CoroutineUtils.log("CBC", " cbc decrypt data error" + e.message)
        }

        return result
    }

    /**
     * Runs AES/CBC/PKCS5Padding decryption with the whole key array as the AES key. Keys and IVs
     * under 16 bytes are turned away by the checks. Other bad sizes reach Cipher.init: a 20-byte
     * key raises InvalidKeyException and a 20-byte IV raises InvalidAlgorithmParameterException.
     * Those, like a wrong key or damaged data reported through BadPaddingException, are logged and
     * give an empty array.
     */
    @JvmStatic
    fun aesDecrypt(content: ByteArray, encryptKey: ByteArray?, iv: ByteArray?): ByteArray {
        if (content.size == 0) {
            CoroutineUtils.log("CBC", "decrypt 6 content length is 0")
            return ByteArray(0)
        }
        if (encryptKey == null) {
            CoroutineUtils.log("CBC", "decrypt 6 key is null")
            return ByteArray(0)
        }
        if (encryptKey.size < 16) {
            CoroutineUtils.log("CBC", "decrypt 6 key length is error")
            return ByteArray(0)
        }
        if (iv == null) {
            CoroutineUtils.log("CBC", "decrypt 6 iv is null")
            return ByteArray(0)
        }
        if (iv.size < 16) {
            CoroutineUtils.log("CBC", "decrypt 6 iv length is error")
            return ByteArray(0)
        }

        val key = SecretKeySpec(encryptKey, "AES")
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            return cipher.doFinal(content)
        } catch (e: NoSuchAlgorithmException) {
            CoroutineUtils.log("CBC", "NoSuchAlgorithmException: " + e.message)
        } catch (e: NoSuchPaddingException) {
            CoroutineUtils.log("CBC", "NoSuchPaddingException: " + e.message)
        } catch (e: InvalidKeyException) {
            CoroutineUtils.log("CBC", "InvalidKeyException: " + e.message)
        } catch (e: InvalidAlgorithmParameterException) {
            CoroutineUtils.log("CBC", "InvalidAlgorithmParameterException: " + e.message)
        } catch (e: IllegalBlockSizeException) {
            CoroutineUtils.log("CBC", "IllegalBlockSizeException: " + e.message)
        } catch (e: BadPaddingException) {
            CoroutineUtils.log("CBC", "BadPaddingException: " + e.message)
            CoroutineUtils.log("CBC", "key is not right")
        }
        return ByteArray(0)
    }

    /**
     * Encrypts content under a fresh 16-byte IV from ClickableKt2.secureRandomBytes, so the same
     * text and key give different output on each call. The text forms of the IV and the
     * ciphertext, each made by m_2.m, are interleaved so that decryptContent can split them apart
     * again. Any failure returns an empty string.
     */
    @JvmStatic
    fun encryptContent(content: String?, encryptKey: ByteArray?): String {
        if (TextUtils.isEmpty(content)) {
            CoroutineUtils.log("CBC", "encrypt 2 content is null")
            return ""
        }
        if (encryptKey == null) {
            CoroutineUtils.log("CBC", "encrypt 2 key is null")
            return ""
        }
        if (encryptKey.size < 16) {
            CoroutineUtils.log("CBC", "encrypt 2 key lengh is not right")
            return ""
        }
        val iv = ClickableKt2.secureRandomBytes(16)
        var encrypt = ByteArray(0)
        if (TextUtils.isEmpty(content)) {
            CoroutineUtils.log("CBC", "encrypt 5 content is null")
        } else if (encryptKey.size < 16) {
            CoroutineUtils.log("CBC", "encrypt 5 key lengh is not right")
        } else if (iv.size < 16) {
            CoroutineUtils.log("CBC", "encrypt 5 iv lengh is not right")
        } else {
            try {
                encrypt = aesEncrypt(content!!.toByteArray(Charset.forName("UTF-8")), encryptKey, iv)
            } catch (e: UnsupportedEncodingException) {
                CoroutineUtils.log("CBC", " cbc encrypt data error" + e.message)
            }

        }
        if (encrypt.size != 0) {
            val keystr = m_2.m(iv)
            val encryptword = m_2.m(encrypt)
            if (!TextUtils.isEmpty(keystr) && !TextUtils.isEmpty(encryptword)) {
                try {
                    // Layout with a 32-character IV text: ciphertext 0-6, IV 0-6, ciphertext 6-10,
                    // IV 6-16, ciphertext 10-16, IV 16-32, then the rest of the ciphertext. This
                    // puts the IV at positions 6-12, 16-26 and 32-48 of the result. A ciphertext
                    // text or IV text under 16 characters makes substring throw and yields an
                    // empty string.
                    return encryptword!!.substring(0, 6) + keystr!!.substring(0, 6) + encryptword.substring(6, 10) + keystr.substring(6, 16) + encryptword.substring(10, 16) + keystr.substring(16) + encryptword.substring(16)
                } catch (e: Exception) {
                    CoroutineUtils.log("CBC", "mix exception: " + e.message)
                }

            }
            return ""
        } else {
            return ""
        }

    }

    /**
     * Mirrors aesDecrypt in ENCRYPT_MODE, with the same size checks and the same empty-array
     * result on any failure. PKCS5 padding makes the output a multiple of 16 bytes; for example, 5
     * bytes in give 16 out.
     */
    @JvmStatic
    fun aesEncrypt(content: ByteArray?, encryptKey: ByteArray?, iv: ByteArray): ByteArray {
        if (content == null) {
            CoroutineUtils.log("CBC", "encrypt 6 content is null")
            return ByteArray(0)
        }
        if (content.size == 0) {
            CoroutineUtils.log("CBC", "encrypt 6 content length is 0")
            return ByteArray(0)
        }
        if (encryptKey == null) {
            CoroutineUtils.log("CBC", "encrypt 6 key is null")
            return ByteArray(0)
        }
        if (encryptKey.size < 16) {
            CoroutineUtils.log("CBC", "encrypt 6 key length is error")
            return ByteArray(0)
        }
        if (iv.size < 16) {
            CoroutineUtils.log("CBC", "encrypt 6 iv length is error")
            return ByteArray(0)
        }
        val key = SecretKeySpec(encryptKey, "AES")
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            return cipher.doFinal(content)
        } catch (e: NoSuchAlgorithmException) {
            CoroutineUtils.log("CBC", "NoSuchAlgorithmException: " + e.message)
        } catch (e: NoSuchPaddingException) {
            CoroutineUtils.log("CBC", "NoSuchPaddingException: " + e.message)
        } catch (e: InvalidKeyException) {
            CoroutineUtils.log("CBC", "InvalidKeyException: " + e.message)
        } catch (e: InvalidAlgorithmParameterException) {
            CoroutineUtils.log("CBC", "InvalidAlgorithmParameterException: " + e.message)
        } catch (e: IllegalBlockSizeException) {
            CoroutineUtils.log("CBC", "IllegalBlockSizeException: " + e.message)
        } catch (e: BadPaddingException) {
            CoroutineUtils.log("CBC", "BadPaddingException: " + e.message)
        }

        return ByteArray(0)
    }

    /**
     * Wraps a throwable so it can be passed around as a plain value; throwOnFailure rethrows it.
     */
    @JvmStatic
    fun wrapException(it: Throwable): FailureBox {
        return FailureBox(it)
    }

    /**
     * Splits a path into its root, as measured by getRootLength, and the names after it. With '/'
     * as separator, "/a/b" gives root "/" and [a, b], and a bare root gives an empty list. A
     * doubled separator, as in "a//b", yields an empty name between the two.
     */
    @JvmStatic
    fun toPathSegments(file: File): PathComponents {
        val path = file.path
        val rootLength = getRootLength(path)
        val parentPath = path.substring(0, rootLength)
        val childPath = path.substring(rootLength)
        val components: List<File> =
            if (childPath.length == 0) {
                emptyList()
            } else {
                childPath.split(File.separatorChar)
                    .map { File(it) }
            }
        return PathComponents(File(parentPath), components)
    }

    /**
     * Throws the wrapped exception for a FailureBox, and does nothing for any other value,
     * including null.
     */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is FailureBox) throw result.exception
    }

    /**
     * Returns the state of an IncompleteBox, or the value itself otherwise. Because of the elvis
     * operator, a box whose state is null is returned as the box itself.
     */
    @JvmStatic
    fun unwrapValue(it: Any?): Any? {
        return (it as? IncompleteBox)?.state ?: it
    }

    /**
     * Queues a SyncTask carrying the token, the context, the type and 8 on the shared TaskQueue,
     * with 0 as the second argument to post.
     */
    @JvmStatic
    fun reportToken(context: Context, type: AndroidViewFactory, token: String) {
        TaskQueue.getInstance(context).post(SyncTask(token, context, type, 8), 0)
    }

    /**
     * Sets up the LocalNotificationInfo singleton on first use, when it has no context yet, and
     * then uploads. A null tinyData throws at the log line before anything else. A null context
     * only logs, and the upload still runs on the instance that has no context.
     */
    @JvmStatic
    fun uploadTinyData(context: Context?, tinyData: TinyDataItem?) {
        Logger.info("MiTinyDataClient.upload " + tinyData!!.name)
        if (LocalNotificationInfo.getInstance().context == null) {
            val client = LocalNotificationInfo.getInstance()
            if (context == null) {
                Logger.error("context is null, MiTinyDataClientImp.init() failed.")
            } else {
                client.context = context
                client.enabled = client.checkEnabled(context)
                client.processPending("com.xiaomi.xmpushsdk.tinydataPending.init")
            }
        }
        LocalNotificationInfo.getInstance().upload(tinyData)
    }

    /**
     * Reads a static field by reflection through ReflectUtils. A null result becomes 0, which
     * buildRegInfo treats as having no version.
     */
    @JvmStatic
    fun getAssembleVersionCode(): Int {
        val value = ReflectUtils.getStaticField(
            "com.xiaomi.assemble.control.AssembleConstants",
            "ASSEMBLE_VERSION_CODE"
        )
        return (value as Int?) ?: 0
    }

    /**
     * Returns a map with the single key RegInfo. Its value is a ParamsBuilder string built with
     * "~" for the four handled types, and null for any other type. The HUAWEI branch adds the app
     * id from manifest meta-data, or -1 when the package info lookup fails. FCM always adds a
     * version, falling back to 50602 when the reflective one is 0. FTOS adds a version only when
     * one is found, and COS adds none.
     */
    @JvmStatic
    fun buildRegInfo(context: Context, type: AndroidViewFactory): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        val regInfo: Any?
        when (type) {
            AndroidViewFactory.ASSEMBLE_PUSH_HUAWEI -> {
                var ai: ApplicationInfo? = null
                try {
                    ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA
                    )
                } catch (e: Exception) {
                    Logger.warn(e.toString())
                }
                val huaweiAppId = if (ai != null) ai!!.metaData.getInt("com.huawei.hms.client.appid") else -1
                val builder = ParamsBuilder("~")
                builder.append("HUAWEI", "brand")
                // The HUAWEI, COS and FTOS branches pass oneShot as true, so a pending
                // syncingToken wins over the stored token. FCM passes false and reads only its own
                // key.
                builder.append(getStoredToken(context, type, true), "token")
                builder.append(context.getPackageName(), "package_name")
                builder.append(huaweiAppId, "app_id")
                regInfo = builder.toString()
            }
            AndroidViewFactory.ASSEMBLE_PUSH_FCM -> {
                val builder = ParamsBuilder("~")
                builder.append("FCM", "brand")
                builder.append(getStoredToken(context, type, false), "token")
                builder.append(context.getPackageName(), "package_name")
                val assemble_version_code = getAssembleVersionCode()
                if (assemble_version_code != 0) {
                    builder.append(assemble_version_code, "version")
                } else {
                    builder.append(50602, "version")
                }
                regInfo = builder.toString()
            }
            AndroidViewFactory.ASSEMBLE_PUSH_COS -> {
                val builder = ParamsBuilder("~")
                builder.append("OPPO", "brand")
                builder.append(getStoredToken(context, type, true), "token")
                builder.append(context.getPackageName(), "package_name")
                regInfo = builder.toString()
            }
            AndroidViewFactory.ASSEMBLE_PUSH_FTOS -> {
                val builder = ParamsBuilder("~")
                builder.append("VIVO", "brand")
                builder.append(getStoredToken(context, type, true), "token")
                builder.append(context.getPackageName(), "package_name")
                val assemble_version_code = getAssembleVersionCode()
                if (assemble_version_code != 0) {
                    builder.append(assemble_version_code, "version")
                }
                regInfo = builder.toString()
            }
            else -> regInfo = null
        }
        result["RegInfo"] = regInfo
        return result
    }

    /**
     * Synchronized on the object, so concurrent calls run one at a time. With oneShot set, a
     * non-empty syncingToken is returned first; otherwise the type's key from getTokenKey is read.
     * A type with no key yields an empty string rather than null, because TextUtils.isEmpty treats
     * null as empty.
     */
    @JvmStatic
    @Synchronized
    fun getStoredToken(context: Context, type: AndroidViewFactory, oneShot: Boolean): String? {
        val prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE)
        if (oneShot) {
            val syncingToken = prefs.getString("syncingToken", "")
            if (!TextUtils.isEmpty(syncingToken)) {
                return syncingToken
            }
        }
        val tokenKey = getTokenKey(type)
        if (!TextUtils.isEmpty(tokenKey)) {
            return prefs.getString(tokenKey, "")
        }
        return ""
    }

    /**
     * Sends an intent through ActionBarFallbackLambda only when a HUAWEI token is stored and no
     * FCM token is. The level extra is 2, and the description extra carries the preference key,
     * not the token.
     */
    @JvmStatic
    fun sendHuaweiTokenIntent(context: Context) {
        val prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE)
        val key = getTokenKey(AndroidViewFactory.ASSEMBLE_PUSH_HUAWEI)
        val keyFCM = getTokenKey(AndroidViewFactory.ASSEMBLE_PUSH_FCM)
        if (!TextUtils.isEmpty(prefs.getString(key, "")) && TextUtils.isEmpty(prefs.getString(
                keyFCM,
                ""
            ))
        ) {
            val client = ActionBarFallbackLambda.getInstance(context)
            val intent = client.createIntent()
            intent.setAction("com.xiaomi.mipush.thirdparty")
            intent.putExtra("com.xiaomi.mipush.thirdparty_LEVEL", 2)
            intent.putExtra("com.xiaomi.mipush.thirdparty_DESC", key)
            client.sendIntent(intent)
        }
    }

    /**
     * Maps each handled type to its preference key. Any other type gets null, which getStoredToken
     * turns into an empty result.
     */
    @JvmStatic
    fun getTokenKey(type: AndroidViewFactory): String? {
        when (type) {
            AndroidViewFactory.ASSEMBLE_PUSH_HUAWEI -> return "hms_push_token"
            AndroidViewFactory.ASSEMBLE_PUSH_FCM -> return "fcm_push_token_v2"
            AndroidViewFactory.ASSEMBLE_PUSH_COS -> return "cos_push_token"
            AndroidViewFactory.ASSEMBLE_PUSH_FTOS -> return "ftos_push_token"
            else -> return null
        }
    }

    /**
     * Chooses a PushAdapter from Build.BRAND, compared case-insensitively, where the order of the
     * checks decides the result. Named brands are checked first. Only if none matches are two
     * system properties read; a non-empty value in either gives WakeupService(15), the same as the
     * first brand group. Two more brands are checked after that, and any other brand, or an empty
     * one, gives null.
     */
    @JvmStatic
    fun createRomAdapter(): PushAdapter? {
        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            return null
        }
        if (brand.equals("huawei", ignoreCase = true) ||
            brand.equals("honor", ignoreCase = true) ||
            brand.equals("华为", ignoreCase = true)
        ) {
            return WakeupService(15)
        } else if (brand.equals("xiaomi", ignoreCase = true) || brand.equals("redmi", ignoreCase = true) || brand.equals(
                "meitu",
                ignoreCase = true
            ) || brand.equals("小米", ignoreCase = true) || brand.equals("blackshark", ignoreCase = true)) {
            return com.xiaomi.push.service.x0_2(18)
        } else if (brand.equals("vivo", ignoreCase = true)) {
            return WakeupService(17)
        } else if (brand.equals("oppo", ignoreCase = true) || brand.equals(
                "oneplus",
                ignoreCase = true
            ) || brand.equals(
                "realme",
                ignoreCase = true
            )) {
            return OpenIdProvider()
        } else if (brand.equals("lenovo", ignoreCase = true) || brand.equals(
                "zuk",
                ignoreCase = true
            )) {
            return OpenDeviceIdProvider()
        } else if (brand.equals("nubia", ignoreCase = true)) {
            return WakeupService(16)
        } else if (brand.equals("samsung", ignoreCase = true)) {
            return com.xiaomi.push.service.x0_2(17)
        }
        val emuiVersion = getSystemPropertyReflective("ro.build.version.emui")
        val platformVersion = getSystemPropertyReflective("hw_sc.build.platform.version")
        if (!TextUtils.isEmpty(emuiVersion) || !TextUtils.isEmpty(platformVersion)) {
            return WakeupService(15)
        } else if (brand.equals("meizu", ignoreCase = true) || brand.equals(
                "mblu",
                ignoreCase = true
            )) {
            return com.xiaomi.push.service.x0_2(16)
        }
        return null
    }

    /**
     * Builds a CancellationException with the given message and cause; a null cause is stored as
     * null.
     */
    @JvmStatic
    fun createCancellation(message: String?, cause: Throwable?): CancellationException {
        val exception = CancellationException(message)
        exception.initCause(cause)
        return exception
    }

    /**
     * Cancels the channel with the cause itself if it is already a CancellationException, with a
     * wrapping one if it is not, and with null when there is no cause.
     */
    @JvmStatic
    fun cancelConsumed(channel: InputChannel, cause: Throwable?) {
        var exception: CancellationException? = null
        if (cause != null) {
            exception = cause as? CancellationException
            if (exception == null) {
                exception = createCancellation("Channel was consumed, consumer had failed", cause)
            }
        }
        channel.cancel(exception)
    }

    /**
     * Returns idPrefix followed by a running count. For example, with prefix "abcd" the calls
     * return abcd0, abcd1 and so on. The prefix comes from ChannelAwaiter.randomString(4) on first
     * use and then stays the same.
     */
    @JvmStatic
    fun generateId(): String {
        if (TextUtils.isEmpty(idPrefix)) {
            idPrefix = ChannelAwaiter.randomString(4)
        }
        return idPrefix + idCounter++
    }

    /**
     * Throws IllegalStateException for the SegmentMarkers.closed marker. Any other value is cast,
     * so a value that is not a segment throws ClassCastException.
     */
    @JvmStatic
    fun requireSegment(o: Any?): SegmentNode {
        if (o === SegmentMarkers.closed) {
            throw IllegalStateException("Does not contain segment")
        }
        return o as SegmentNode
    }

    @JvmStatic
    fun isSealedMarker(o: Any?): Boolean {
        return o === SegmentMarkers.closed
    }

    /**
     * Bitmap.Config.HARDWARE exists only from API 26, so older devices always answer false.
     */
    @JvmStatic
    fun isHardwareConfig(config: Bitmap.Config?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return config == Bitmap.Config.HARDWARE
        } else {
            return false
        }
    }

    /**
     * Collects the names of fields set in mask but not in seen, where bit i stands for
     * descriptor.elementNames[i], and then throws the result of y9.c_2 with them. Example: seen
     * 0b101 and mask 0b111 leave 0b010, so only the name at index 1 is reported, using the
     * singular message form.
     */
    @JvmStatic
    fun throwMissingFields(seen: Int, mask: Int, descriptor: GeneratedDescriptor) {
        val missingFields = ArrayList<String>()
        var m = seen.inv() and mask
        // mask must set only bits below elementNames.size, because every set bit is looked up by
        // index.
        for (i in 0..31) {
            if ((m and 1) != 0) {
                missingFields.add(descriptor.elementNames[i])
            }
            m = m ushr 1
        }
        val message = descriptor.serialName.let {
            if (missingFields.size == 1)
                "Field '" + missingFields[0] + "' is required for type with serial name '" + it + "', but it was missing"
            else
                "Fields " + missingFields + " are required for type with serial name '" + it + "', but they were missing"
        }
        throw y9.c_2(missingFields, message, null)
    }

    /**
     * Creates the iterator first so it can be passed to CoroutineUtils.createCoroutine in two
     * argument positions along with block. The returned step is stored as nextStep.
     */
    @JvmStatic
    fun createWithBlock(block: (Any?, Any?) -> Any?): SequenceIterator {
        val job = SequenceIterator()
        job.nextStep = CoroutineUtils.createCoroutine(job, job, block)
        return job
    }

    /**
     * The comparison is case-sensitive: only exactly "GET" and "HEAD" give false, so "get" or
     * "POST" gives true.
     */
    @JvmStatic
    fun methodCarriesBody(method: String): Boolean {
        return (method != "GET") && (method != "HEAD")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readText(file: File): String {
        // Decodes as UTF-8, and closes the reader, and with it the file stream, when done.
        return InputStreamReader(file.inputStream(), Charsets.UTF_8).use { it.readText() }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeBytes(file: File, bytes: ByteArray) {
        // A FileOutputStream opened this way replaces any existing content of the file.
        FileOutputStream(file).use { it.write(bytes) }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeText(file: File, text: String) {
        // Text is always written as UTF-8, matching readText.
        val bytes = text.toByteArray(Charsets.UTF_8)
        writeBytes(file, bytes)
    }

    /**
     * Returns the bitmap's size in bytes and throws for a recycled bitmap. The fallback, used only
     * if getAllocationByteCount throws, multiplies width by height by bytes per pixel. That is 1
     * for ALPHA_8, 2 for RGB_565 and ARGB_4444, 8 for RGBA_F16 on API 26 and up, and 4 otherwise;
     * for example, a 100 x 50 RGB_565 bitmap gives 10000.
     */
    @JvmStatic
    fun getBitmapSize(bmp: Bitmap): Int {
        if (bmp.isRecycled()) {
            throw IllegalStateException("Cannot obtain size for recycled bitmap: $bmp [" + bmp.getWidth() + " x " + bmp.getHeight() + "] + " + bmp.getConfig())
        }
        val size: Int
        size = try {
            bmp.getAllocationByteCount()
        } catch (e: Exception) {
            val bytesPerPixel = when (bmp.getConfig()) {
                Bitmap.Config.ALPHA_8 -> 1
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                else -> if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (bmp.getConfig() == Bitmap.Config.RGBA_F16)) 8 else 4
            }
            bmp.getWidth() * bmp.getHeight() * bytesPerPixel
        }
        return size
    }

    /**
     * Emits one value and then always throws CollectionAborted carrying the collector, so the
     * function never returns normally.
     */
    @JvmStatic
    suspend fun emitFlow(collector: ValueCollector, value: Any?): Nothing {
        collector.emit(value)
        throw CollectionAborted(collector)
    }

    /**
     * Ids of 32 or more characters become "BlockId_" plus everything from index 8 on. Shorter,
     * empty or null ids are returned unchanged.
     */
    @JvmStatic
    fun toBlockId(packetId: String?): String? {
        if (!TextUtils.isEmpty(packetId) && packetId!!.length >= 32) {
            try {
                return "BlockId_" + packetId.substring(8)
            } catch (e: Exception) {
                Logger.warn("Exception occurred when filtering registration packet id for log. $e")
                return "UnexpectedId"
            }
        }
        return packetId
    }
}
