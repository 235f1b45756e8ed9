/*
 * Helpers for reading installed-package metadata, decrypting Base64 DES text, hashing and
 * hex-encoding bytes, closing a channel, and hosting the OCR screen in Compose. The version and
 * icon helpers query PackageManager for a package name and return a fallback instead of throwing
 * when the lookup fails. The icon lookup goes through findApplicationInfo, and md5 output can be
 * passed to toHexString for a printable digest. OcrScreen writes the current fragment and
 * recompose scope into the shared OcrPageState on every composition, so code holding that state
 * sees the latest ones.
 */
package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentRecomposeScope
import androidx.constraintlayout.compose.ConstraintSet
import app.compose.ConstraintScreen
import app.compose2.AppCompositionLocals.LocalComposeFragment
import app.system.Log2
import callbacks.OcrPageState
import callbacks.OcrScreenContent
import ocr.ocrConstraints
import kotlinx.coroutines.channels.SendChannel
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/** App and package helpers; the library copies of the first version are in AppUtilsLibraryCopies.kt, the DB helpers that wait for classes not built in AppUtils.2.kt. */
abstract class AppUtils {
    companion object {
        @JvmField
        var logTag: String? = null

        /**
         * Any exception from the lookup is swallowed, so a missing package and a failed query both
         * yield 0.
         */
        fun getVersionCode(context: Context, pckName: String): Int {
            var ai: PackageInfo? = null
            try {
                ai = context.packageManager.getPackageInfo(pckName, 16384)
            } catch (ignored: Exception) {
            }
            return ai?.versionCode ?: 0
        }

        /**
         * Returns "1.0" only when the lookup fails; a found package can still give null if its
         * versionName is unset.
         */
        fun getVersionName(context: Context, pckName: String): String? {
            var ai: PackageInfo? = null
            try {
                ai = context.packageManager.getPackageInfo(pckName, 16384)
            } catch (ignored: Exception) {
            }
            return if (ai != null) ai.versionName else "1.0"
        }

        /**
         * The app's own package is answered from the context without a PackageManager query. Only
         * NameNotFoundException is caught, so other exceptions from getApplicationInfo reach the
         * caller.
         */
        fun findApplicationInfo(context: Context, pckName: String): ApplicationInfo? {
            var app: ApplicationInfo?
            try {
                app = if (pckName == context.packageName) {
                    context.applicationInfo
                } else {
                    context.packageManager.getApplicationInfo(pckName, 0)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log2.warn(null, "not found app info $pckName", null, 5)
                app = null
            }
            return app
        }

        /**
         * Falls back to the logo when the icon resource is 0, and returns 0 when neither is set or
         * the package is not found.
         */
        fun getAppIcon(context: Context, pckName: String): Int {
            var ico = 0
            val app = findApplicationInfo(context, pckName)
            if (app != null) {
                ico = app.icon
                if (ico == 0) {
                    ico = app.logo
                }
            }
            return ico
        }

        /**
         * Closes the channel with no cause; kotlinx returns false if it was already closed.
         */
        fun resetState(r: SendChannel<*>): Boolean {
            return r.close(null)
        }

        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Both arguments are Base64 text; DESKeySpec throws InvalidKeyException if the decoded key
         * is shorter than 8 bytes.
         */
        fun decryptDes(encrypted: String, base: String): String {
            val desCipher = Cipher.getInstance("DES")
            val key = DESKeySpec(Base64.decode(base, 0))
            desCipher
                .init(
                    Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES")
                        .generateSecret(key)
                )
            val plainTextBytes = desCipher.doFinal(Base64.decode(encrypted, 0))
            // Bytes are decoded with the platform default charset, then every char up to and
            // including space is trimmed from both ends.
            return String(
                plainTextBytes, Charset.defaultCharset()
            ).trim { it <= ' ' }
        }

        /**
         * Each byte is masked to 0..255 and split into two lowercase nibble digits, e.g. byte -1
         * gives 255, giving "ff", and {1, 171} gives "01ab".
         */
        fun toHexString(bytes: ByteArray): String {
            val hexArray = "0123456789ABCDEF".lowercase(Locale.US).toCharArray()
            val hexChars = CharArray(bytes.size * 2)
            for (j in bytes.indices) {
                val v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        /**
         * Any failure is logged, and a zero-filled 20-byte array is returned instead of throwing.
         */
        fun md5(input: ByteArray): ByteArray {
            val length = input.size
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(input, 0, length)
                return messageDigest.digest()
            } catch (e: Exception) {
                Log2.logError(null, null, e, false, 11)
            }
            return ByteArray(20)
        }

        /**
         * Runs on each recomposition, so the state's fragment and recompose scope are overwritten
         * every time.
         */
        @Composable
        fun OcrScreen(state: OcrPageState) {
            val fragment = LocalComposeFragment.current
            state.fragment.value = fragment
            state.recomposeScope.value = currentRecomposeScope
            // Animates between values of modeState; the label only names the transition for
            // tooling.
            val transition = updateTransition(state.modeState.value, "cropStateAnim")
            ConstraintScreen(ConstraintSet(ocrConstraints)) {
                OcrScreenContent(transition, state)()
            }
        }
    }
}
