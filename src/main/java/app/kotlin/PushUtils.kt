/*
 * Static helpers for an Android app: they derive device identifiers, read system properties
 * through reflection, load colors and drawables with fallbacks, save bitmaps to files, map OCR
 * language keys to string resources, and host a crop screen composable. getMacAddress tries four
 * sources in a fixed order and returns the first result that passes isValidMac, using
 * getLocalIpAddress for its second source. getImeiOrMeid gets its result from TelephonyManager or
 * from RIL system properties through getSystemPropertyOrEmpty, and picks between two candidates
 * with minNonEmpty. The only shared context is AppContext.get(); the object holds no state of its
 * own.
 */
package app.kotlin

import android.Manifest
import com.norvetor.scanner.R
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
import androidx.core.content.ContextCompat
import app.system.Log2
import app.system.Result
import app.system.ShellCommand
import app.ui.common.EmptyDrawable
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
import l1.AppContext
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import app.compose2.AppCompositionLocals
import app.compose2.ToolColors
import app.crop.CropState
import app.crop.ImgCropConstraintSet
import app.crop.ImgCropScreenLambda
import app.ui.BaseComposeFragment

object PushUtils {
    /**
     * Returns the lexicographically smaller string when both are non-empty, the non-empty one when
     * only one is, and "" when both are empty. For example ("b","a") gives "a" and ("","x") gives
     * "x". compareTo orders by UTF-16 code unit, so "Z" sorts before "a".
     */
    @JvmStatic
    fun minNonEmpty(s: String, s2: String): String {
        val employB = s.length == 0
        val employB2 = s2.length == 0
        if (employB && employB2) {
            return ""
        }
        if (!employB && !employB2) {
            return if (s.compareTo(s2) > 0) s2 else s
        } else return if (employB) s2 else s
    }

    /**
     * Walks the interfaces in enumeration order, skipping any that are down, and returns the first
     * non-loopback address. It returns null when nothing matches or when a SocketException is
     * thrown.
     */
    @JvmStatic
    fun getLocalIpAddress(): InetAddress? {
        try {
            val enIpAddress = NetworkInterface.getNetworkInterfaces()
            while (enIpAddress.hasMoreElements()) {
                val mIpAddress = enIpAddress.nextElement()
                if (!mIpAddress.isUp()) {
                    continue
                }
                val mInetAddresses = mIpAddress.getInetAddresses()
                while (mInetAddresses.hasMoreElements()) {
                    val inetAddress = mInetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress()) {
                        // A colon in the host text marks an IPv6 form, so only addresses without
                        // one are returned.
                        if ((inetAddress.getHostAddress() as String).indexOf(':') >= 0) {
                            continue
                        }
                        return inetAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Each of the four sources starts from the placeholder value, which isValidMac rejects, so a
     * failed source falls through to the next one. A result that matches any entry in excludeMacs
     * is also passed over. The method returns "" when no source gives a valid value.
     */
    @JvmStatic
    fun getMacAddress(vararg excludeMacs: String): String {
        var defaultMac = "02:00:00:00:00:00"
        // 1. 尝试获取 wlan0 接口的 MAC 地址
        var mac = defaultMac
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (networkInterface == null) continue
                // The name is matched case-insensitively, and the loop stops at the first matching
                // interface that has a non-empty hardware address.
                if (networkInterface.getName().equals("wlan0", ignoreCase = true)) {
                    val macBytes = networkInterface.getHardwareAddress()
                    if (macBytes != null && macBytes.size != 0) {
                        val builder = StringBuilder()
                        for (i in macBytes.indices) {
                            // Each byte becomes two lowercase hex digits and a colon, and the
                            // trailing colon is cut off below. For example, bytes {0x0a, 0xff}
                            // give "0a:ff:", which becomes "0a:ff".
                            builder.append(String.format("%02x:", macBytes[i]))
                        }
                        mac = builder.substring(0, builder.length - 1)
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isValidMac(mac, *excludeMacs)) {
            return mac
        }
        // 2. 尝试获取本地 IP 地址对应的网络接口的 MAC 地址
        var macAddress = "02:00:00:00:00:00"
        try {
            val inetAddress = getLocalIpAddress()
            if (inetAddress != null) {
                // The second source is the interface that owns the address found by
                // getLocalIpAddress.
                val networkInterface = NetworkInterface.getByInetAddress(inetAddress)
                if (networkInterface != null) {
                    val macBytes = networkInterface.getHardwareAddress()
                    if (macBytes != null && macBytes.size != 0) {
                        val builder = StringBuilder()
                        for (i in macBytes.indices) {
                            builder.append(String.format("%02x:", macBytes[i]))
                        }
                        macAddress = builder.substring(0, builder.length - 1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isValidMac(macAddress, *excludeMacs)) {
            return macAddress
        }
        // 3. 尝试获取设备连接的 WiFi 的 MAC 地址
        var wifiMac = "02:00:00:00:00:00"
        try {
            // The safe cast yields null if the service is not a WifiManager, and that case keeps
            // the placeholder.
            val wifiManager = AppContext.get().getSystemService("wifi") as? WifiManager
            if (wifiManager != null) {
                val wifiInfo = wifiManager.getConnectionInfo()
                if (wifiInfo != null) {
                    val wifiMacAddress = wifiInfo.getMacAddress()
                    wifiMac = if (wifiMacAddress.length > 0) wifiMacAddress else "02:00:00:00:00:00"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isValidMac(wifiMac, *excludeMacs)) {
            return wifiMac
        }

        // 4. 通过 shell 读取 /sys/class/net/<iface>/address
        var rootMac = defaultMac
        // The fourth source asks the shell for the Wi-Fi interface name and then reads that
        // interface's address file. It continues only when each command reports code 0 and a
        // non-empty message.
        val ifaceCmd = arrayOf("getprop wifi.interface")
        val ifaceResult = ShellCommand.execShell(ifaceCmd)
        if (ifaceResult.code == 0) {
            val iface = ifaceResult.msg
            if (iface.length > 0) {
                val addressCmd = "cat /sys/class/net/$iface/address"
                val addressResult = if (addressCmd.length == 0) {
                    Result()
                } else {
                    ShellCommand.execShell(arrayOf(addressCmd))
                }
                if (addressResult.code == 0) {
                    rootMac = addressResult.msg
                    if (rootMac.length <= 0) {
                        rootMac = defaultMac
                    }
                }
            }
        }
        if (isValidMac(rootMac, *excludeMacs)) {
            return rootMac
        }

        return ""
    }

    /**
     * Rejects empty input, the placeholder value, and any exact match in excludeMacs. The
     * comparison is case-sensitive, so "0a:ff" is still valid when "0A:FF" is excluded.
     */
    @JvmStatic
    fun isValidMac(mac: String, vararg excludeMacs: String): Boolean {
        if (mac.length == 0) {
            return false
        }
        if ("02:00:00:00:00:00" == mac) {
            return false
        }
        if (excludeMacs.isEmpty()) {
            return true
        }
        for (s in excludeMacs) {
            if (s == mac) {
                return false
            }
        }
        return true
    }

    /**
     * true selects IMEI and false selects MEID. The method returns "" on API 29 and above, without
     * READ_PHONE_STATE, or when no TelephonyManager is available.
     */
    @JvmStatic
    fun getImeiOrMeid(paramBoolean: Boolean): String {
        if (Build.VERSION.SDK_INT >= 29)
            run { return "" }
        if (AppContext.get().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""

        }
        try {
            val service = AppContext.get().getSystemService(Context.TELEPHONY_SERVICE)
            val tm = service as? TelephonyManager
            if (tm == null) {
                return ""
            }
            val deviceId: String?
            val deviceId2: String?
            if (Build.VERSION.SDK_INT >= 26) {
                if (paramBoolean) {
                    deviceId = tm.getImei(0)
                    deviceId2 = tm.getImei(1)
                } else {
                    deviceId = tm.getMeid(0)
                    deviceId2 = tm.getMeid(1)
                }
                return minNonEmpty(deviceId ?: "", deviceId2 ?: "")
            }
            // Before API 26 the RIL property is tried first. A value "a,b" gives
            // minNonEmpty("a","b"), while a value without a comma is returned whole.
            val ril_result: String
            ril_result = if (paramBoolean) {
                getSystemPropertyOrEmpty("ril.gsm.imei")
            } else {
                getSystemPropertyOrEmpty("ril.cdma.meid")
            }
            if (ril_result.length > 0) {
                val ril_array = ril_result.split(",")
                val imei_result: String
                imei_result = if (ril_array.size == 2) {
                    minNonEmpty(ril_array[0], ril_array[1])
                } else {
                    ril_array[0]
                }
                return imei_result
            }
            // Last fallback: the default device id, plus the reflective getDeviceId(int) called
            // with 1 for IMEI or 2 for MEID.
            var imei1 = tm.getDeviceId() ?: ""

            var imei2 = ""
            try {
                val getImeiMethod = tm.javaClass.getMethod("getDeviceId", Int::class.javaPrimitiveType)
                // If reflection fails, or the result is null or not a String, the cast throws, the
                // exception is caught, and imei2 stays "".
                imei2 = getImeiMethod.invoke(tm, if (paramBoolean) 1 else 2) as String

            } catch (e: Throwable) {
                kotlin.Result.failure<String>(e)

            }

            // In the true mode, values shorter than 15 characters are dropped. In the false mode,
            // values shorter than 14 characters are dropped.
            if (paramBoolean) {
                if (imei1.length < 15) {
                    imei1 = ""
                }
                if (imei2.length < 15) {
                    imei2 = ""
                }
            } else {
                if (imei1.length < 14) {
                    imei1 = ""
                }
                if (imei2.length < 14) {
                    imei2 = ""
                }
            }

            // With a 15-character imei1 and a dropped imei2, minNonEmpty returns imei1 unchanged.
            return minNonEmpty(imei1, imei2)

        } catch (e: Throwable) {
            kotlin.Result.failure<String>(e)
            return ""
        }

    }

    /**
     * Calls the two-argument SystemProperties.get with "" as the default. If the call throws, the
     * catch yields a Result object, and the as? String cast turns that into "".
     */
    @JvmStatic
    fun getSystemPropertyOrEmpty(prop: String): String {
        val result = try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java, String::class.java)
            get.invoke(c, prop, "") as String
        } catch (e: Throwable) {
            kotlin.Result.failure<String>(e)
        }
        return (result as? String) ?: ""
    }

    /**
     * Uses the one-argument get. Returns "" if reflection throws, and otherwise whatever invoke
     * returns, which may be null.
     */
    @JvmStatic
    fun getSystemPropertyReflective(key: String?): String? {
        var ret: String? = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getDeclaredMethod("get", *arrayOf<Class<*>>(String::class.java))
            ret = get.invoke(null, key) as String?
        } catch (e: Throwable) {
        }

        return ret
    }

    /**
     * Falls back to 0 after logging the exception through Log2.
     */
    @JvmStatic
    fun getColorCompat(resId: Int): Int {
        return try {
            ContextCompat.getColor(AppContext.get(), resId)
        } catch (e: Exception) {
            Log2.log(null, null, e, false, 11)
            0
        }
    }

    /**
     * A null drawable makes !! throw, and the catch turns that into EmptyDrawable.EMPTY, so
     * callers always get a non-null Drawable.
     */
    @JvmStatic
    fun getDrawableCompat(resId: Int): Drawable {
        return try {
            ContextCompat.getDrawable(AppContext.get(), resId)!!
        } catch (e: Exception) {
            Log2.log(null, null, e, false, 11)
            EmptyDrawable.EMPTY
        }
    }

    /**
     * Sets the bounds to the drawable's intrinsic size so it can be drawn or placed without
     * further sizing.
     */
    @JvmStatic
    fun getDrawableWithBounds(resId: Int): Drawable {
        return getDrawableCompat(resId).also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }

    /**
     * defaultValue only applies when the reflective call succeeds. Any exception makes the method
     * return "", not defaultValue.
     */
    @JvmStatic
    fun getSystemPropertyOrDefault(key: String?, defaultValue: String): String {
        var ret: String? = null
        try {
            val c = Class.forName("android.os.SystemProperties")
            //参数类型
            val get = c.getMethod(
                "get", *arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java
                )
            )
            //参数内容
            ret = get.invoke(c, key, defaultValue) as String?
        } catch (e: Exception) {
            e.toString()
            ret = null
        }

        return ret ?: ""
    }

    /**
     * Rejects a null, zero-sized or recycled bitmap. It then deletes any existing file, makes sure
     * the parent directory exists and creates the file again. Only after that does it compress at
     * quality 100. Failures are logged and nothing is returned.
     */
    @JvmStatic
    fun saveBitmap(bmp: Bitmap?, filePath: String, format: Bitmap.CompressFormat) {
        val file: File? = File(filePath)
        var isSuccess = false
        if (bmp == null || bmp.getWidth() == 0 || bmp.getHeight() == 0) {
            Log.e("ImageUtils", "bitmap is empty.")
            return
        }
        if (bmp.isRecycled()) {
            Log.e("ImageUtils", "bitmap is recycled.")
            return
        }
        // The checks short-circuit: a failed delete, or a path with no parent such as a bare file
        // name, skips creation and ends in the failure log.
        if (file != null && (!file.exists() || file.delete()) && file.getParentFile().let { it != null && (it.isDirectory || it.mkdirs()) }) {
            try {
                isSuccess = file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (!isSuccess) {
            Log.e("ImageUtils", "create or delete file <$file> failed.")
            return
        }
        try {
            // use closes the stream even if compress throws.
            BufferedOutputStream(FileOutputStream(file)).use { os ->
                bmp.compress(format, 100, os)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * The comparison is strict, so exactly 1.8 is not large.
     */
    @JvmStatic
    fun isScaleLarge(scale: Float): Boolean {
        return scale > 1.8f
    }

    @JvmStatic
    fun logPair(prefix: String, method: String?) {
        String.format("[%s][%s]", prefix, if (method != null) method else "")
    }

    @JvmStatic
    fun logStackTrace(exp: Throwable) {
        try {
            val sw: StringWriter = StringWriter()
            val pw: PrintWriter = PrintWriter(sw)
            exp.printStackTrace(pw)
            sw.toString()
        } catch (e: Throwable) {
        }
    }

    /**
     * Keys are matched exactly and case-sensitively, and null or any unknown key maps to the
     * auto-detection string.
     */
    @JvmStatic
    fun getOcrLangStringRes(key: String?): Int {
        return when (key) {
            "CHN_ENG" -> R.string.ocrLangChnEng
            "ENG" -> R.string.ocrLangEng
            "POR" -> R.string.ocrLangPor
            "FRE" -> R.string.ocrLangFre
            "GER" -> R.string.ocrLangGer
            "ITA" -> R.string.ocrLangIta
            "SPA" -> R.string.ocrLangSpa
            "RUS" -> R.string.ocrLangRus
            "JAP" -> R.string.ocrLangJap
            else -> R.string.autoDetection
        }
    }

    /**
     * Casts the composition local to BaseComposeFragment, which throws if it holds another type.
     * The fragment and the current recompose scope are written into cropState on every composition
     * before the crop content is rendered inside ConstraintScreen.
     */
    @JvmStatic
    @Composable
    fun ImgCropScreen(cropState: CropState) {
        val fragment = AppCompositionLocals.localDefaultValueB.current as BaseComposeFragment
        cropState.fragmentState.value = fragment
        cropState.recomposeScope.value = currentRecomposeScope
        ConstraintScreen(ConstraintSet(ImgCropConstraintSet), ToolColors.ColorCoral) {
            ImgCropScreenLambda(cropState)()
        }
    }
}
