package app.util3

import android.graphics.PointF
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomSheetAlertDialog
import app.system.ActivityResults
import app.utils.AppSettingsLauncher
import com.norvetor.scanner.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt as roundToIntOf

/**
 * The helpers that callers reach as ClickableKt2.x. The rest of this file's first version copies
 * library code (ClickableKt2LibraryCopies.kt) and the permission requests stand at its end.
 */
object ClickableKt2 {

@JvmStatic
fun PointF.getPointX(): Float {
    return x
}

@JvmStatic
fun xOf(point: PointF): Float = point.getPointX()

@JvmStatic
fun getX(point: PointF): Float = point.getPointX()

/**
 * True if any bit of flag is set in value. For example, (6, 2) is true and a zero flag is always
 * false.
 */
@JvmStatic
fun hasFlag(value: Int, flag: Int): Boolean {
    return (value and flag) != 0
}

/** Equality of two wrapped int values (a scan type against a constant). */
@JvmStatic
fun matches(value: Int, other: Int): Boolean = value == other

@JvmStatic
fun roundToInt(value: Double): Int = value.roundToIntOf()

@JvmStatic
fun roundToInt(value: Float): Int = value.roundToIntOf()

/**
 * Compose's clickable with the arguments as the decompiled callers pass them: bit 1 of [mask]
 * (the enabled flag left at its default) means enabled; [selected] is not part of the click.
 */
@JvmStatic
fun clickable(
    modifier: Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit,
    mask: Int = 0,
): Modifier = modifier.clickable(
    interactionSource ?: MutableInteractionSource(),
    indication,
    enabled || (mask and 2) != 0,
    onClick = onClick,
)
}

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
            dialog.setTitle(l1.m_2.s(R.string.alert_hint))
            dialog.setMessage(message)
            dialog.setPositiveButton(null) { confirmed = true }
            // The continuation resumes from the dismiss listener, so confirmed carries the
            // positive click until then.
            dialog.sheet().setOnDismissListener { continuation.resume(confirmed) }
            dialog.show()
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
        l1.m_2.s(R.string.alert_need_write_external_storage_permission)
    )
}
