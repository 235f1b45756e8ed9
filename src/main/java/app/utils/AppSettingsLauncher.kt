package app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import l1.AppContext
import app.system.ActivityResults

/**
 * Opens the system "App info" settings page via a
 * [androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult]
 * contract and waits for it to return.
 */
internal object AppSettingsLauncher {
    /** @return `true` when the page returned [Activity.RESULT_OK], or a failure when launching threw. */
    suspend fun openAppSettings(activity: ComponentActivity): Result<Boolean> =
        runCatching {
            // The package: URI points the settings page at this app's own details.
            val intent =
                Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + AppContext.get().packageName),
                )
            val result =
                ActivityResults.launchForResult(
                    activity,
                    ActivityResultContracts.StartActivityForResult(),
                    intent,
                )
            // Any other result code gives success(false). Only a thrown exception gives a failure
            // Result.
            result.resultCode == Activity.RESULT_OK
        }
}
