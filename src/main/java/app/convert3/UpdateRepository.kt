/*
 * Calls the help endpoints: an app update check, rate-limited by a timestamp kept in AppCache, and
 * a customer support message. Each reply becomes a Result through FlowUtils.toResult.
 */
package app.convert3

import android.os.Build
import app.cache.AppCache
import app.data.http.ApiServices
import app.data.http.AppUpdate
import app.data.http.ContactContentReq
import app.util3.FlowUtils
import app.data.http.await
import app.core.Result
import app.context.AppContext
import app.core.Failure

class UpdateRepository {

    suspend fun checkUpdate(force: Boolean): Result<AppUpdate> {
        // Unless forced, skip the check when the last one was less than 30 minutes ago
        if (!force) {
            // Math.abs makes a stored time ahead of the clock count as recent too. For example, a
            // check 10 minutes ago gives 600 s, under 1800, so failure code 0 comes back without
            // any request.
            val intervalSeconds = Math.abs(System.currentTimeMillis() - AppCache.lastCheck()) / 1000
            if (intervalSeconds < 30 * 60) return Result.failure(Failure(0, ""))
        }
        // The version is sent as name and code joined by a dot, and the SDK level as a string.
        val response = ApiServices.Help.upgrade(
            "xdscanner",
            "android",
            AppContext.getDeviceId(),
            AppContext.getVersionName() + "." + AppContext.getVersionCode(),
            AppContext.getChannel(),
            Build.VERSION.SDK_INT.toString()
        )
        val result = FlowUtils.toResult(response.await(), AppUpdate::class.java)
        // The time is saved once the reply arrives, whether the check succeeded or failed, so the
        // next unforced check waits 30 minutes either way.
        AppCache.putLong(System.currentTimeMillis(), "appUpdateLastCheckTime")
        return result
    }

    suspend fun reportEvent(contact: String, content: String): Result<Unit> {
        // Sends the contact and the message to customer support; no body is expected.
        val response = ApiServices.Help.customerSupport(ContactContentReq(contact, content))
        return FlowUtils.toResult(response.await(), Unit::class.java)
    }
}
