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

/**
 * If the first request fails, a rationale dialog is shown. Only after a positive click is the
 * settings screen opened and the permission checked again. Dismissing without confirming, or a
 * failure to open settings, returns false.
 */
suspend fun requestPermissionsWithRationale(
    requestPermission: ComponentActivity,
    permissions: Array<String>,
    message: String
): Boolean {
    if (ActivityResults.requestPermissions(requestPermission, *permissions)) return true
    if (
        !suspendCoroutine<Boolean> { continuation ->
            var confirmed = false
            val dialog = BottomSheetAlertDialog(requestPermission)
            dialog.setTitle(StringHelper.getString(R.string.alert_hint))
            dialog.setMessage(message)
            dialog.setPositiveButton(null) { confirmed = true }
            // The continuation resumes from the dismiss listener, so confirmed carries the
            // positive click until then.
            dialog.show().setOnDismissListener { continuation.resume(confirmed) }
        }
    ) {
        return false
    }

    if (AppSettingsLauncher.openAppSettings(requestPermission).isFailure) {
        return false
    }

    return ActivityResults.requestPermissions(requestPermission, *permissions)
}

suspend fun requestWriteExternalStorage(activity: FragmentActivity): Boolean {
    // From API 33 this permission is not requested and true is returned.
    if (Build.VERSION.SDK_INT >= 33) {
        return true
    }
    return requestPermissionsWithRationale(
        activity,
        arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"),
        StringHelper.getString(R.string.alert_need_write_external_storage_permission)
    )
}
