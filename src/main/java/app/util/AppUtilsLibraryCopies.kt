/*
 * AppUtils keeps the abstract writeValue and two adapter getters, and its companion gathers
 * unrelated helpers. They resolve theme attributes to ints and motion-easing interpolators, and
 * query notification and app-op state through reflection. They also read and write encrypted
 * strings in shared preferences, unwrap serialization descriptors, thread coroutine context and
 * results, and empty directories recursively on a cache file system. Another helper reads a
 * single-strip CCITT image out of a TIFF file into a PDF image object. The helpers share no state;
 * the one ordering rule is that getSecurePref and putSecurePref lock on the same class object.
 */
package app.util

import adapter.ConnectionState
import adapter.ConvertFileDao
import android.animation.TimeInterpolator
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.animation.AnimationUtils
import androidx.annotation.AttrRes
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.room.withTransaction
import app.compose.ConstraintScreen
import channels.ResponseFlow
import app.serial.JsonCodec
import color.GrayColorSpace
import common.EntryHolder
import common.SharedHelpers
import continuations.ContextContinuation
import coroutines.FailedResult
import dao.DeleteExcelCallable
import dao.DeleteImgProcCallable
import dao.DeleteNodePathCallable
import dao.DeleteOcrCallable
import dao.DeletePagesCallable
import app.data.dao.DocPage
import app.data.dao.DocPageExtra
import app.data.dao.FileDaoImpl
import app.data.dao.FileNode
import dao.InsertNodesCallable
import dao.InsertPagesCallable
import dao.PageExtraQueryCallable
import dao.PageFileQueryCallable
import dao.PathQueryCallable
import descriptors.CollectionKind
import descriptors.ContextualKind
import descriptors.Descriptor
import descriptors.EnumKind
import descriptors.PolyKind
import descriptors.ScalarKind
import document.PdfDocument
import image.ImageObject
import json.JsonFormat
import log.Logger
import modules.SerialModule
import objects.Dictionary
import objects.Name
import ocr.OcrContent
import ocr.OcrState
import ocr.ocrConstraints
import okio.Path
import reader.RandomAccessSource
import app.kotlin.PushUtils
import app.system.Log2
import storage.CacheFileSystem
import support.AppHolder
import support.CoreHelpers
import support.DescriptorHelpers
import support.SerializationErrors
import support.ServiceLocator
import app.text.ThemeAttributes
import ui.LocalComposeFragment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class AppUtils {
    @Throws(IOException::class)
    abstract fun writeValue(item: ConnectionState, value: Any?)

    companion object {
        fun resolveThemeInt(context: Context, @AttrRes attrId: Int, defaultValue: Int): Int {
            val value = ThemeAttributes.resolveThemeValue(attrId, context)
            // Returns the attribute's data only when it resolves to a decimal integer. An unset
            // attribute, or one of any other type such as a dimension, a color or a hex integer,
            // yields defaultValue.
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else {
                defaultValue
            }
        }

        fun resolveMotionEasing(
            context: Context,
            @AttrRes attrId: Int,
            defaultEasingInterpolator: TimeInterpolator?,
        ): TimeInterpolator? {
            val value = TypedValue()
            // An attribute the theme does not set returns the default. With resolveRefs true,
            // references are followed, so an @interpolator reference arrives as a string value
            // holding the resource's file path, together with its resourceId.
            if (!context.theme.resolveAttribute(attrId, value, true)) {
                return defaultEasingInterpolator
            }
            // Any value that is not a string, such as a plain integer, is rejected before parsing.
            if (value.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator " + "resource for ?attr/motionEasing*Interpolator attributes or a string for " + "?attr/motionEasing* attributes.")
            }
            val stringValue = value.string.toString()
            // A string that is neither cubic-bezier(...) nor path(...) is taken as a resolved
            // resource reference and loaded by resourceId at the end.
            return if (isFunctionCall(stringValue, "cubic-bezier") ||
                isFunctionCall(stringValue, "path")
            ) {
                if (isFunctionCall(stringValue, "cubic-bezier")) {
                    // Format is 'cubic-bezier(X1, Y1, X2, Y2)'.
                    val points =
                        stringValue.substring(13, stringValue.length - 1).split(",")
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    // 'cubic-bezier(' is 13 characters, so the substring keeps just the argument
                    // list. 'cubic-bezier(0.2, 0, 0, 1)' yields four parts, and toFloat accepts
                    // the spaces left by the split. 'cubic-bezier(0.2, 0, 1)' yields three parts
                    // and throws.
                    if (points.size != 4) {
                        throw IllegalArgumentException("Motion easing theme attribute must have 4 control " + "points if using bezier curve format; instead got: " + points.size)
                    }
                    // The four values are x1, y1, x2, y2, the control points of a curve from (0,0)
                    // to (1,1), and each is checked to lie in 0..1.
                    PathInterpolatorCompat.create(
                        parseControlPoint(0, points),
                        parseControlPoint(1, points),
                        parseControlPoint(2, points),
                        parseControlPoint(3, points),
                    )
                } else if (isFunctionCall(stringValue, "path")) {
                    // Format is 'path(PATH_DATA)'.
                    val pathString = stringValue.substring(5, stringValue.length - 1)
                    // 'path(' is 5 characters. What remains, without the closing parenthesis, is
                    // path data that PathParser turns into a Path.
                    PathInterpolatorCompat.create(PathParser.createPathFromPathData(pathString))
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $stringValue")
                }
            } else {
                AnimationUtils.loadInterpolator(context, value.resourceId)
            }
        }

        fun isFunctionCall(value: String, functionName: String): Boolean {
            // Both the 'name(' prefix and a final ')' are required, so 'path(M0,0' does not match.
            return value.startsWith("$functionName(") && value.endsWith(")")
        }

        fun parseControlPoint(index: Int, controlPoints: Array<String>): Float {
            // A non-numeric point throws NumberFormatException from toFloat. The bounds are
            // inclusive: 0 and 1 pass, and 1.5 throws.
            val value = controlPoints[index].toFloat()
            if (value < 0 || value > 1) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; " +
                        "instead got: $value")
            }
            return value
        }

        // Reads an integer from the meta-data of the system UI package. A null context, a missing
        // package or absent meta-data all give 0, and Bundle.getInt also returns 0 when the key is
        // missing.
        fun getPushSupportVersion(context: Context?): Int {
            if (context != null) {
                val pm = context.packageManager
                try {
                    val ai = pm.getApplicationInfo("com.android.systemui", PackageManager.GET_META_DATA)
                    val bundle = ai.metaData
                    if (bundle != null) {
                        return bundle.getInt("SupportForPushVersionCode")
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    return 0
                }
            }
            return 0
        }

        // Returns 1 when unknown, 2 when enabled, 3 when disabled.
        fun getNotificationState(ai: ApplicationInfo?, context: Context): Int {
            if (ai != null) {
                try {
                    var result: Boolean?
                    if (ai.packageName == context.packageName) {
                        // For the calling app itself, the public NotificationManager call answers
                        // directly.
                        val mgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        result = mgr.areNotificationsEnabled()
                    } else {
                        var mgr: Any?
                        if (Build.VERSION.SDK_INT >= 29) {
                            // For another package the check goes through reflection. From API 29
                            // on it calls getService on the notification manager, and below that
                            // it uses a system service fetched by name. A null service leaves
                            // result null.
                            mgr = PushUtils.invoke(
                                context.getSystemService(Context.NOTIFICATION_SERVICE),
                                "getService"
                            )
                        } else {
                            mgr = context.getSystemService("security")
                        }
                        result = if (mgr != null) PushUtils.invokeMethod(
                            mgr, "areNotificationsEnabledForPackage", ai.packageName, ai.uid
                        ) as Boolean? else null
                    }
                    // A null result, from a missing service or a reflective call that returns
                    // nothing, falls through to 1, and so does any caught exception.
                    if (result != null) {
                        return if (!result) 3 else 2
                    }
                } catch (e: Exception) {
                    Logger.warn("are notifications enabled error $e")
                    // return value at the bottom
                }
            }
            return 1
        }

        fun getNotificationMode(
            context: Context?,
            pName: String?,
            isEnabledWithRestrict: Boolean,
        ): Int {
            // getNotificationState is asked first, and any definite answer is returned as is; only
            // an unknown 1 falls back to the app-op check. A null or empty package name skips
            // everything and gives 1.
            if (context != null && pName != null && !TextUtils.isEmpty(pName)) {
                var result: Int?
                try {
                    val info = if (pName == context.packageName) {
                        context.applicationInfo
                    } else {
                        context.packageManager.getApplicationInfo(pName, 0)
                    }
                    result = getNotificationState(info, context)
                    if (result != 1) {
                        return result
                    }

                    // try to detect again
                    var mode: Int?
                    var modeEnabled: Int?
                    var modeDisabled: Int?
                    mode = PushUtils.getField("OP_POST_NOTIFICATION") as Int?
                    if (mode == null) {
                        // Without the op constant, found by reflection, there is nothing to check,
                        // so the state stays unknown.
                        return 1
                    }
                    val mgr = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    mode = PushUtils.invoke(
                        mgr, "checkOpNoThrow", mode, info.uid, pName
                    ) as Int?
                    modeEnabled = PushUtils.getField("MODE_ALLOWED") as Int?
                    modeDisabled = PushUtils.getField("MODE_IGNORED") as Int?
                    Logger.info(
                        String.format("get app mode %s|%s|%s", mode, modeEnabled, modeDisabled)
                    )
                    // A reflected mode constant that comes back null falls back to the public
                    // AppOpsManager value.
                    if (modeEnabled == null) {
                        modeEnabled = AppOpsManager.MODE_ALLOWED
                    }
                    if (modeDisabled == null) {
                        modeDisabled = AppOpsManager.MODE_IGNORED
                    }
                    if (mode != null) {
                        // isEnabledWithRestrict decides how a mode that is neither allowed nor
                        // ignored counts. With it set, only MODE_IGNORED means disabled; without
                        // it, only MODE_ALLOWED means enabled. A null mode from checkOpNoThrow
                        // skips both and ends in 1.
                        return if (isEnabledWithRestrict) {
                            if (mode == modeDisabled) {
                                3
                            } else {
                                2
                            }
                        } else {
                            if (mode == modeEnabled) {
                                2
                            } else {
                                3
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure here, including a package the package manager does not know, is
                    // logged and gives 1.
                    Logger.warn("get app op error $e")
                }
            }
            return 1
        }

        fun getSecurePref(context: Context?, pckName: String?): String? {
            // Locks on the same class object as putSecurePref, so a read and a write of these
            // preferences never run at the same time.
            synchronized(AppUtils::class.java) {
                // A null context or an empty package name returns null before the preferences are
                // touched.
                if (context == null || ServiceLocator.isEmpty("vkeyid_settings")
                    || ServiceLocator.isEmpty(pckName)
                ) {
                    return null
                }
                var result: String? = null
                try {
                    val pref = context.getSharedPreferences(
                        "vkeyid_settings",
                        Context.MODE_PRIVATE
                    )
                    // A missing key reads as an empty string and returns null. A stored value that
                    // fails to decrypt is swallowed by the catch and also gives null.
                    val text = pref.getString(pckName, "")
                    if (ServiceLocator.isEmpty(text)) {
                        return null
                    }
                    result = JsonCodec.decrypt(JsonCodec.defaultKey(), text)
                } catch (ignored: Throwable) {
                }
                return result
            }
        }

        // Encrypts data with the codec's default key and stores it under pckName in the same
        // preference file that getSecurePref reads. Any failure is ignored, so the caller gets no
        // sign that nothing was written.
        fun putSecurePref(context: Context?, pckName: String?, data: String?) {
            synchronized(AppUtils::class.java) {
                if (ServiceLocator.isEmpty("vkeyid_settings") || ServiceLocator.isEmpty(pckName) || context == null) {
                    return
                }
                try {
                    val out = JsonCodec.encrypt(JsonCodec.defaultKey(), data)
                    val options = HashMap<String?, Any?>()
                    options[pckName] = out
                    AppHolder.putAll(context, "vkeyid_settings", options)
                } catch (ignored: Throwable) {
                }
            }
        }

        // True for every primitive class, String, the boxed forms of the eight primitives, and
        // java.lang.Void. Any other class, including arrays and collections, gives false.
        fun isSimpleType(type: Class<*>): Boolean {
            if (type.isPrimitive) {
                return true
            }
            if (type == String::class.java) {
                return true
            }
            if (type == Int::class.javaObjectType) {
                return true
            }
            if (type == Long::class.javaObjectType) {
                return true
            }
            if (type == Double::class.javaObjectType) {
                return true
            }
            if (type == Float::class.javaObjectType) {
                return true
            }
            if (type == Boolean::class.javaObjectType) {
                return true
            }
            if (type == Short::class.javaObjectType) {
                return true
            }
            if (type == Char::class.javaObjectType) {
                return true
            }
            if (type == Byte::class.javaObjectType) {
                return true
            }
            if (type == Void::class.java) {
                return true
            }
            return false
        }

        fun unwrapResult(`object`: Any?): Result<Any?> {
            // A FailedResult becomes a failure carrying its cause. Every other value, null
            // included, becomes a success that wraps it unchanged.
            if (`object` is FailedResult) {
                return Result.failure(`object`.cause)
            }
            return Result.success(`object`)
        }

        fun invokeInContext(
            context: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: (Any?, Continuation<Any?>) -> Any?,
            continuation: Continuation<Any?>,
        ): Any? {
            // Installs the context's thread-local elements for the block and restores the previous
            // values in finally. They are restored whether the block returns a value, returns a
            // suspension marker or throws. The block gets continuation wrapped in a
            // ContextContinuation for the same context.
            val oldValue = CoreHelpers.updateThreadContext(context, countOrElement)
            try {
                val frame = ContextContinuation(context, continuation)
                return block(value, frame)
            } finally {
                CoreHelpers.restoreThreadContext(context, oldValue)
            }
        }

        // Delivers the failure to the continuation and then throws it as well, so the caller never
        // carries on normally after this call.
        fun resumeWithFailure(continuation: Continuation<Any?>, e: Throwable) {
            continuation.resumeWith(Result.failure(e))
            throw e
        }

        // Returns 1 for objects, 2 for lists, 3 for maps and 4 for polymorphic values.
        fun resolveWriteMode(desc: Descriptor, format: JsonFormat): Int {
            val kind = desc.kind
            val mode: Int
            if (kind is PolyKind) {
                mode = 4
            } else {
                // A list gives 2. A map with a scalar or enum key, such as Map<String, Int>, gives
                // 3. A map with a structured key, such as a class, also gives 2 when structured
                // map keys are allowed, and throws otherwise. Any other non-polymorphic kind gives
                // 1.
                if (kind != CollectionKind.LIST) {
                    if (kind != CollectionKind.MAP) {
                        return 1
                    }
                    // The key descriptor is unwrapped first. An inline class around a String, or a
                    // contextual key registered to a scalar, therefore counts as a scalar key.
                    val keyDescriptor = unwrapDescriptor(desc.getElementDescriptor(0), format.module)
                    val keyKind = keyDescriptor.kind
                    if (keyKind is ScalarKind || keyKind == EnumKind) {
                        return 3
                    }
                    if (!format.configuration.allowStructuredMapKeys) {
                        throw SerializationErrors.invalidKeyKind(keyDescriptor)
                    }
                }
                mode = 2
            }
            return mode
        }

        fun unwrapDescriptor(descriptor: Descriptor, module: SerialModule): Descriptor {
            var result = descriptor
            // A contextual descriptor is replaced by the one the module registers for its captured
            // class, and an inline descriptor by its single element, repeating until neither
            // applies. A contextual with no captured class or no registration is returned as it
            // is.
            if (result.kind == ContextualKind) {
                val capturedClass = DescriptorHelpers.capturedClass(result)
                if (capturedClass != null) {
                    val resolved = SharedHelpers.resolveContextual(module.contextual.get(capturedClass))
                    if (resolved != null) {
                        result = unwrapDescriptor(resolved, module)
                    }
                }
            } else if (result.isInline) {
                result = unwrapDescriptor(result.getElementDescriptor(0), module)
            }
            return result
        }

        // Null for anything that is not a valid unsigned number in range. For UInt, '-1' and
        // '4294967296' give null, and '4294967295' parses.
        fun parseUInt(value: String): UInt? {
            return value.toUIntOrNull()
        }

        fun parseULong(value: String): ULong? {
            return value.toULongOrNull()
        }

        // Empties directory depth-first, clearing each child directory before deleting it; the
        // directory passed in is kept. A directory that does not exist returns without error.
        fun deleteContents(fileSystem: CacheFileSystem, directory: Path) {
            val files: List<Path>
            try {
                files = fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                return
            }
            var exception: IOException? = null
            // A failing child does not stop the loop. The first IOException is kept and thrown
            // once every child has been tried.
            for (file in files) {
                try {
                    if (fileSystem.metadata(file).isDirectory) {
                        deleteContents(fileSystem, file)
                    }
                    fileSystem.delete(file)
                } catch (e: IOException) {
                    if (exception == null) {
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        // Reads four bytes; 'I' marks little-endian order, anything else big-endian.
        @Throws(IOException::class)
        fun readTiffInt(byteOrder: Char, raf: RandomAccessSource): Int {
            val first: Int
            val last: Int
            // Example: with 'I' the bytes 2A 00 00 00 give 42, and with 'M' the bytes 00 00 00 2A
            // give 42.
            if (byteOrder == 'I') {
                first = raf.read() or (raf.read() shl 8) or (raf.read() shl 16)
                last = raf.read() shl 24
            } else {
                first = (raf.read() shl 24) or (raf.read() shl 16) or (raf.read() shl 8)
                last = raf.read()
            }
            return first or last
        }

        // Two-byte counterpart of readTiffInt: with 'I' the bytes 2A 00 give 42, and with 'M' the
        // bytes 00 2A give 42.
        @Throws(IOException::class)
        fun readTiffShort(byteOrder: Char, raf: RandomAccessSource): Int {
            val first: Int
            val last: Int
            if (byteOrder == 'I') {
                first = raf.read()
                last = raf.read() shl 8
            } else {
                first = raf.read() shl 8
                last = raf.read()
            }
            return first or last
        }

        // Returns the first image of a TIFF file as a CCITT-filtered PDF image when it is a single
        // strip or tile compressed with Group 3 or Group 4. A failed header check or an
        // unsupported option throws IOException, and a strip that yields no bytes gives null.
        @Throws(IOException::class)
        fun decodeTiffCcitt(
            document: PdfDocument,
            raf: RandomAccessSource,
        ): ImageObject? {
            val parameters = Dictionary()
            val baos = ByteArrayOutputStream()
            try {
                raf.seek(0L)
                val order1 = raf.read().toChar()
                // The header opens with two equal byte-order bytes, 'II' or 'MM'. The value 42
                // follows, then the offset of the first directory.
                if (raf.read().toChar() != order1) {
                    throw IOException("Not a valid tiff file")
                }
                if (order1 != 'M' && order1 != 'I') {
                    throw IOException("Not a valid tiff file")
                }
                if (readTiffShort(order1, raf) != 42) {
                    throw IOException("Not a valid tiff file")
                }
                raf.seek(readTiffInt(order1, raf).toLong())
                val dirCount = readTiffShort(order1, raf)
                // A first directory with more than 50 entries is treated as an invalid file.
                if (dirCount > 50) {
                    throw IOException("Not a valid tiff file")
                }
                var compression = -1000
                var stripOffset = 0
                var stripLength = 0
                // Each directory entry is a tag, a field type and a count, then a four-byte value
                // slot. The when below reads the value by type and consumes the rest of the slot,
                // so the next entry starts aligned.
                for (index in 0 until dirCount) {
                    val tag = readTiffShort(order1, raf)
                    val fieldType = readTiffShort(order1, raf)
                    val count = readTiffInt(order1, raf)
                    val value: Int
                    when (fieldType) {
                        // Type 1 is a byte: the first byte is the value, and three padding bytes
                        // are skipped.
                        1 -> {
                            value = raf.read()
                            raf.read()
                            raf.read()
                            raf.read()
                        }

                        // Type 3 is a short: two bytes of value, then two skipped. Any other type
                        // reads all four bytes as the value.
                        3 -> {
                            value = readTiffShort(order1, raf)
                            raf.read()
                            raf.read()
                        }

                        else -> value = readTiffInt(order1, raf)
                    }
                    // The handled tags are the TIFF image width and length, compression,
                    // photometric interpretation, fill order, strip offsets, orientation, strip
                    // byte counts, T4 options, and tile offsets and byte counts. Any other tag is
                    // read and ignored.
                    when (tag) {
                        256 -> parameters.setInt(Name.COLUMN_COUNT, value)

                        257 -> parameters.setInt(Name.ROW_COUNT, value)

                        // Compression 4 (Group 4) sets K to -1, and 3 (Group 3) sets K to 0. Any
                        // other value leaves the sentinel -1000, which is rejected after the loop.
                        259 -> {
                            if (value == 4) compression = -1
                            if (value == 3) compression = 0
                        }

                        // Photometric value 1 means black is stored as 1, recorded as the BlackIs1
                        // flag.
                        262 -> if (value == 1) parameters.setFlag(Name.BLACK_IS_ONE)

                        266 -> if (value != 1) throw IOException("FillOrder $value is not supported")

                        // Offsets and byte counts are taken only when the entry holds one value. A
                        // multi-strip image therefore keeps stripOffset 0 and is rejected below.
                        // The tile tags fill the same two fields.
                        273 -> if (count == 1) stripOffset = value

                        274 -> if (value != 1) throw IOException("Orientation $value is not supported")

                        279 -> if (count == 1) stripLength = value

                        // In the T4 options, bit 0 selects two-dimensional coding, stored as a
                        // positive K of 50. Bits 2 and 1 mark options that are refused.
                        292 -> {
                            if ((value and 1) != 0) compression = 50
                            if ((value and 4) != 0) throw IOException("CCITT Group 3 'uncompressed mode' is not supported")
                            if ((value and 2) != 0) throw IOException("CCITT Group 3 'fill bits " + "before EOL' is not supported")
                        }

                        324 -> if (count == 1) stripOffset = value

                        325 -> if (count == 1) stripLength = value
                    }
                }
                if (compression == -1000) {
                    throw IOException("First image in tiff is not CCITT T4 or T6 compressed")
                }
                if (stripOffset == 0) {
                    throw IOException("First image in tiff is not a single tile/strip")
                }
                // K tells the decoder the CCITT variant: -1 for Group 4, 0 for one-dimensional
                // Group 3, and 50 for mixed Group 3.
                parameters.setInt(Name.ENCODING_K, compression)
                raf.seek(stripOffset.toLong())
                val buffer = ByteArray(8192)
                while (true) {
                    // Each read asks for at most 8192 bytes and no more than what remains of the
                    // strip, so a 10000-byte strip is copied as 8192 and then 1808 bytes. The loop
                    // ends at the first read that returns no bytes.
                    val len = raf.read(buffer, 0, Math.min(8192, stripLength))
                    if (len <= 0) {
                        break
                    }
                    stripLength -= len
                    baos.write(buffer, 0, len)
                }
            } finally {
                // Closing a ByteArrayOutputStream leaves its contents readable, so they are still
                // used after the finally.
                baos.close()
            }
            if (baos.size() == 0) {
                return null
            }
            val input = ByteArrayInputStream(baos.toByteArray())
            // The image is one bit per component in gray and sized from the width and length tags.
            // The whole parameter dictionary, including K and BlackIs1, becomes its DecodeParms.
            val image = ImageObject(
                document,
                input,
                Name.CCITT_FILTER,
                parameters.getInt(Name.COLUMN_COUNT),
                parameters.getInt(Name.ROW_COUNT),
                1,
                GrayColorSpace.INSTANCE
            )
            image.getStream().setItem(Name.DECODE_PARAMS, parameters)
            return image
        }

        // Builds a block-sized IV from SecureRandom bytes, then mixes in bytes derived from
        // someStr: each character's code point, masked to 7 bits and cycling through the string.
        // An empty or null someStr is first replaced by the text of a random double.
        fun generateIv(cipherAlg: Cipher, someStr: String?): ByteArray {
            var someStr = someStr
            val rnd = SecureRandom()
            val blockSize = cipherAlg.blockSize
            val hash: ByteArray
            val iv = ByteArray(blockSize)

            if (TextUtils.isEmpty(someStr)) someStr = rnd.nextDouble().toString()
            hash = ByteArray(2 * blockSize)
            rnd.nextBytes(iv)
            for (i in 1 until 2 * blockSize) {
                hash[i] = ((someStr?.codePointAt(i % someStr.length) ?: 0) and 0x7F).toByte()
                if (i >= blockSize) {
                    hash[i] = (hash[0].toInt() and hash[i].toInt()).toByte()
                }
            }
            for (i in 0 until blockSize) {
                iv[i] = (iv[i].toInt() xor hash[blockSize + i].toInt()).toByte()
            }
            return iv
        }

        fun wrapArray(array: Array<Any?>): Iterator<Any?> {
            return array.iterator()
        }
    }

    /**
     * Each call makes a new ConvertFileDao on this instance; the only difference between the two
     * getters is the 0 or 1 they pass.
     */
    fun getWriterAdapter(): ConvertFileDao = ConvertFileDao(this, 0)

    fun getReaderAdapter(): ConvertFileDao = ConvertFileDao(this, 1)
}
