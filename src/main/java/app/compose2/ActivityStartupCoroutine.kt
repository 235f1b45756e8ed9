/*
 * Runs CameraSetupCoroutine on the main dispatcher with the given result holder, but only when an
 * activity is present.
 */
package app.compose2

import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun activityStartupCoroutine(
    activity: ComponentActivity?,
    resultHolder: ActivitySetupHandler,
) {
    // A null activity makes this return at once, with no setup and no dispatcher switch.
    if (activity != null) {
        withContext(
            Dispatchers.Main,
            CameraSetupCoroutine(
                resultHolder = resultHolder,
                activity = activity,
                unused = null,
            ),
        )
    }
}
