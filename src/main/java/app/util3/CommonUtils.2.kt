/*
 * Groups unrelated helpers: decryption that remembers which of two schemes last worked, a
 * persisted counter, KeyInfo text encoding and parsing, a key-value text file store, AES/CBC hex
 * encryption, key derivation by swapping byte pairs, region lookup and a Compose crop screen.
 * decryptData and deriveDesKey share state through the top-level fields decryptTag and desKey.
 * decryptTag is loaded lazily from preferences and written back when a fallback scheme succeeds.
 * encodeKey and parseKey are inverse formats, as are saveMapToFile and loadMapFromFile, and
 * encryptAesHex and decryptAesHex.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.opengl.GLES20
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.constraintlayout.compose.ConstraintSet
import app.codec.KeyDecoder
import app.compose.ConstraintScreen
import app.compose.PagerState
import app.concurrent.HelperHolder
import app.context.AppGlobals
import app.coroutines.AwaitAll
import app.coroutines.AwaitAllNode
import app.coroutines.BarDrawBehind
import app.coroutines.CancellableContinuationImpl
import app.coroutines.CompletedExceptionally
import app.coroutines.ContinuationUtils
import app.coroutines.CoroutineDispatcherImpl
import app.coroutines.CoroutineJob
import app.coroutines.CoroutineScope2
import app.coroutines.DefaultDelay
import app.coroutines.DisposeHandlersOnCancel
import app.coroutines.DisposeOnCompletion
import app.coroutines.Incomplete
import app.coroutines.JobSupport
import app.coroutines.TimeoutCancellation
import app.coroutines.TimeoutCoroutine
import app.doc.export.DocPageCropBarContent
import app.doc.export.PageFilterState
import app.fileio.FileIOUtils
import app.fileio.FileScanUtil
import ui.size.PixelSize
import app.image.Size
import app.layout.DocPageCountOwner
import app.log.Logger
import app.model.ImagePage
import app.pager.PageCountProvider
import app.pager.Palette
import app.kotlin.PushUtils
import app.region.RegionCode
import app.runtime.CoroutineStates
import app.serial.DefaultJson
import app.serial.JsonBuilder
import app.serial.JsonCodec
import app.serial.JsonConfig
import app.serial.JsonFormat
import app.serialization.KSerializer
import app.serialization.PolymorphicSerializer
import app.serialization.PolymorphicType
import app.serialization.SerializableWith
import app.serialization.internal.ArraySerializerImpl
import app.serialization.internal.BuiltinSerializers
import app.serialization.internal.EnumSerializer
import app.serialization.internal.HashSetSerializerImpl
import app.serialization.internal.KeyValueSerializer
import app.serialization.internal.ListSerializerImpl
import app.serialization.internal.Named
import app.serialization.internal.TripleSerializerImpl
import app.serialization.internal.Wrapper
import app.state.StateHolder
import app.stats.KeyInfo
import app.update.CommonHelpers
import app.util.AppUtils
import com.heytap.msp.push.encrypt.AESEncrypt
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.nio.charset.Charset
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlin.time.Duration

/**
 * Cached scheme name for decryptData. Null or empty means it has not yet been read from
 * preferences. decryptData replaces it when the other scheme succeeds.
 */
@JvmField
var decryptTag: String? = null

/**
 * Cached key text before its byte pairs are swapped. Empty triggers decoding in deriveDesKey.
 */
@JvmField
var desKey: String? = ""

/**
 * Tries the scheme named by decryptTag first and falls back to the other one if the first throws
 * or returns empty. The result is the initial empty string for empty input, and also when both
 * attempts throw.
 */
fun decryptData(str: String?): String? {
    AdHelper.log("sdkDecrypt start data " + str)
    // Defaults to "DES" when there are no preferences or no stored value. Any value other than
    // "DES" selects the AES branch below.
    if (TextUtils.isEmpty(decryptTag)) {
        val preferences: SharedPreferences? = HelperHolder.helper.getPreferences()
        decryptTag = if (preferences != null) preferences.getString("decryptTag", "DES") else "DES"
    }
    var str2: String? = ""
    if ("DES" == decryptTag) {
        AdHelper.log("sdkDecrypt start DES")
        if (!TextUtils.isEmpty(str)) {
            var z: Boolean = true
            try {
                val stringBuilder: StringBuilder = StringBuilder()
                str2 = AppUtils.decryptDes(str, deriveDesKey())
                AdHelper.log(stringBuilder.append("sdkDecrypt desDecrypt des data ").append(str2).toString())
            } catch (e: Exception) {
                AdHelper.log("sdkDecrypt DES excepiton " + e.toString())
                z = false
            }

            // The tag switches to AES as soon as the AES call returns without throwing, even if
            // its result is empty.
            if (TextUtils.isEmpty(str2) || !z) {
                try {
                    val stringBuilder2: StringBuilder = StringBuilder()
                    str2 = AESEncrypt.decrypt("", str)
                    decryptTag = "AES"
                    val preferences: SharedPreferences? = HelperHolder.helper.getPreferences()
                    if (preferences != null) {
                        // commit writes synchronously, so the new scheme is on disk before this
                        // function returns.
                        preferences.edit().putString("decryptTag", decryptTag).commit()
                    }
                    AdHelper.log(stringBuilder2.append("sdkDecrypt desDecrypt aes data ").append(str2).toString())
                } catch (e2: Exception) {
                    AdHelper.log("sdkDecrypt AES excepiton " + e2.toString())
                }
            }
        }
    } else {
        AdHelper.log("sdkDecrypt start AES")
        if (!TextUtils.isEmpty(str)) {
            var z2: Boolean = true
            try {
                str2 = AESEncrypt.decrypt("", str)
                AdHelper.log("sdkDecrypt aesDecrypt aes data " + str2)
            } catch (e3: Exception) {
                AdHelper.log("sdkDecrypt AES excepiton " + e3.toString())
                z2 = false
            }
            // Mirrors the DES fallback: the tag switches to DES whenever decryptDes returns
            // without throwing.
            if (TextUtils.isEmpty(str2) || !z2) {
                try {
                    val stringBuilder3: StringBuilder = StringBuilder()
                    str2 = AppUtils.decryptDes(str, deriveDesKey())
                    decryptTag = "DES"
                    val preferences: SharedPreferences? = HelperHolder.helper.getPreferences()
                    if (preferences != null) {
                        preferences.edit().putString("decryptTag", decryptTag).commit()
                    }
                    AdHelper.log(stringBuilder3.append("sdkDecrypt aesDecrypt des data ").append(str2).toString())
                } catch (e4: Exception) {
                    AdHelper.log("sdkDecrypt DES excepiton " + e4.toString())
                }
            }
        }
    }
    return str2
}

@Composable
fun DocPageCropScreen(state: PageFilterState) {
    // remember has no key, so the ImagePage is built once per composition and is not rebuilt if
    // state.scanPage.bitmap changes later.
    val page: ImagePage = remember { ImagePage.from(state.scanPage.bitmap) }
    ConstraintScreen(ConstraintSet(DocPageCountOwner.layoutSet), Palette.background) {
        DocPageCropBarContent(state, page)
    }
}

/**
 * Reads the stored value, adds one, stores it and returns it. The lock on the file's facade class
 * stops two callers in this process from reading the same value. A missing or unparseable value
 * counts as 0, so the first call returns 1. A stored "41" returns 42 and stores "42". Write
 * failures are swallowed, so the returned number may not persist.
 */
@Synchronized
fun nextSequenceNumber(context: Context, key: String?): Long {
    var cur: Long
    try {
        val seqNum: String? = PushUtils.getString(context, null, key, null)
        if (!TextUtils.isEmpty(seqNum)) {
            cur = seqNum!!.toLong()
        } else {
            cur = 0
        }
    } catch (e: Throwable) {
        cur = 0
    }
    val next: Long = cur + 1
    try {
        PushUtils.putString(context, null, key, next.toString())
    } catch (e: Throwable) {
    }
    return next
}

/**
 * Produces id#name#version#count, for example 3, "abc", 2, 10 gives "3#abc#2#10". parseKey reads
 * this back only if name contains no '#'.
 */
fun encodeKey(key: KeyInfo): String {
    return key.id.toString() + "#" + key.name + "#" + key.version + "#" + key.count
}

/**
 * Reads lines of the form key%%%value. It skips lines with fewer than two parts or an empty key or
 * value, and ignores any parts after the second. A later duplicate key overwrites an earlier one.
 * Returns an empty map for an empty or missing path, and keeps the entries read so far if reading
 * fails partway.
 */
fun loadMapFromFile(filePath: String?): HashMap<String, String> {
    val map: HashMap<String, String> = HashMap<String, String>()
    if (!TextUtils.isEmpty(filePath) && CommonHelpers.fileExists(filePath)) {
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader(filePath))
            var line: String?
            while ((br.readLine().also { line = it }) != null) {
                // "%%%" has no regex metacharacters, so it splits literally. dropLastWhile removes
                // trailing empty parts, so "a%%%" yields one part and is skipped.
                val splitStr: Array<String> = line!!.split("%%%".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (splitStr.size >= 2 && !TextUtils.isEmpty(splitStr[0]) && !TextUtils.isEmpty(
                        splitStr[1]
                    )
                ) {
                    map.put(splitStr[0], splitStr[1])
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        } finally {
            IoUtils.closeQuietly(br)
        }
    }
    return map
}

/**
 * Inverse of encodeKey: "3#abc#2#10" gives id 3, name abc, version 2, count 10. Returns null for
 * empty input, fewer than four non-empty fields, or a non-integer numeric field (the
 * NumberFormatException is caught). Fields after the fourth are ignored.
 */
fun parseKey(key: String?): KeyInfo? {
    var keyInfo: KeyInfo? = null
    try {
        val splitStr: Array<String>?
        splitStr = if (TextUtils.isEmpty(key)) null else key!!.split("#".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()

        if (splitStr == null || splitStr.size < 4 || TextUtils.isEmpty(splitStr[0]) || TextUtils.isEmpty(
                splitStr[1]
            ) || TextUtils.isEmpty(splitStr[2]) || TextUtils.isEmpty(splitStr[3])
        ) {
            return null
        }

        keyInfo = KeyInfo()
        keyInfo.id = splitStr[0].toInt()
        keyInfo.name = splitStr[1]
        keyInfo.version = splitStr[2].toInt()
        keyInfo.count = splitStr[3].toInt()
    } catch (e: Exception) {
        Logger.warn("parse per key error")
        keyInfo = null
    }

    return keyInfo
}

/**
 * Rewrites the whole file with one key%%%value line per entry, in HashMap iteration order. An
 * empty map or empty path returns early and leaves any existing file untouched.
 */
fun saveMapToFile(filePath: String?, map: HashMap<String, String>) {
    if (!TextUtils.isEmpty(filePath) && map.size != 0) {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(FileWriter(file))
            for (k in map.keys) {
                bw.write(k + "%%%" + map[k])
                bw.newLine()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        } finally {
            IoUtils.closeQuietly(bw)
        }
    }
}

/**
 * Encrypts with AES/CBC/PKCS5Padding and returns uppercase hex. It returns null on any exception,
 * including a null source. decryptAesHex builds the same key and IV, so the two round-trip.
 */
fun encryptAesHex(source: String?): String? {
    try {
        val keyHex: ByteArray = kotlin.jvm.internal.m_2.i(byteArrayOf())
        val content: ByteArray = source!!.toByteArray(Charset.defaultCharset())
        val key = SecretKeySpec(keyHex, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // If building the IV throws, a new 16-byte array is used instead, and decryptAesHex makes
        // the same choice.
        val enCodeFormat: ByteArray = try {
            kotlin.jvm.internal.m_2.i(ClickableKt2.iv("".toByteArray(charset("UTF-8"))))
        } catch (e: Exception) {
            ByteArray(16)
        }
        val iv: IvParameterSpec = IvParameterSpec(enCodeFormat)
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        val result = cipher.doFinal(content)
        return byte2hex(result)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Masks each byte with 0xFF so negative bytes give two hex digits. For example, -1 gives "ff" and
 * 10 gives "a", padded to "0a"; the joined result is uppercased at the end.
 */
private fun byte2hex(b: ByteArray): String {
    var hs = ""
    var stmp = ""
    var n = 0
    while (n < b.size) {
        stmp = Integer.toHexString(b[n].toInt() and 0xFF)
        hs = hs + (if (stmp.length == 1) "0" + stmp else stmp)
        n++
    }
    return hs.uppercase()
}

/**
 * Reverses encryptAesHex and returns null for bad hex, a wrong key or IV, or bad padding. Both
 * directions use the default charset, so text survives only when it is the same on both sides.
 */
fun decryptAesHex(hexStr: String?): String? {
    var str: String? = null
    try {
        val keyHex: ByteArray = kotlin.jvm.internal.m_2.i(byteArrayOf())
        val dest: ByteArray = hex2byte(hexStr!!)
        val key = SecretKeySpec(keyHex, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val enCodeFormat: ByteArray = try {
            kotlin.jvm.internal.m_2.i(ClickableKt2.iv("".toByteArray(charset("UTF-8"))))
        } catch (e: Exception) {
            ByteArray(16)
        }
        val iv: IvParameterSpec = IvParameterSpec(enCodeFormat)
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        val result = cipher.doFinal(dest)
        str = String(result, Charset.defaultCharset())
    } catch (e: Exception) {
        str = null
    }
    return str
}

/**
 * Parses two hex characters per byte; an odd trailing character is dropped. For example, "0AFF"
 * gives [10, -1], because 255 wraps to -1 in toByte. Non-hex input throws, and decryptAesHex
 * catches it.
 */
private fun hex2byte(str: String): ByteArray {
    val bytes = ByteArray(str.length / 2)
    var i = 0
    while (i < bytes.size) {
        bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16).toByte()
        i++
    }
    return bytes
}

/**
 * The decoded key is cached unswapped in desKey, and the swap is applied on every call, so
 * repeated calls return the same string.
 */
fun deriveDesKey(): String {
    if (TextUtils.isEmpty(desKey)) {
        desKey = String(KeyDecoder.decode(""), Charset.defaultCharset())
    }
    return swapTimeStampString(desKey)
}

/**
 * Swaps adjacent bytes of the UTF-8 encoding, not characters. For example, "abcde" gives "badce",
 * and a null input gives an empty string.
 */
private fun swapTimeStampString(timeStampString: String?): String {
    val b: ByteArray = if (timeStampString == null) ByteArray(0) else timeStampString.toByteArray(charset("UTF-8"))
    // b是交换后的结果
    var i: Int
    var temp: Byte
    i = 0
    // Rounds down to an even count so b[i + 1] stays in range. With 5 bytes, the pairs are (0,1)
    // and (2,3), and byte 4 stays in place.
    val length: Int = if (b.size % 2 == 0) b.size else b.size - 1
    while (i < length) {
        temp = b[i]
        b[i] = b[i + 1]
        b[i + 1] = temp
        i += 2
    }
    return String(b, Charset.forName("UTF-8"))
}

/**
 * A non-null country code decides the result alone; an unlisted code gives DEFAULT without looking
 * at url. Otherwise the url substrings are tested in order and the first match wins, and DEFAULT
 * is returned when both inputs are null or nothing matches.
 */
fun resolveRegion(countryCode: String?, url: String?): RegionCode {
    if (countryCode != null) {
        return when (countryCode) {
            "CN" -> RegionCode.CN
            "DE" -> RegionCode.DE
            "RU" -> RegionCode.RU
            "SG" -> RegionCode.SG
            else -> RegionCode.DEFAULT
        }
    }

    if (url != null) {
        if (url.contains("connect-drcn")) {
            return RegionCode.CN
        }

        if (url.contains("connect-dre")) {
            return RegionCode.DE
        }

        if (url.contains("connect-drru")) {
            return RegionCode.RU
        }

        if (url.contains("connect-dra")) {
            return RegionCode.SG
        }
    }

    return RegionCode.DEFAULT
}
