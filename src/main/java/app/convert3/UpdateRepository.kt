package app.convert3

import android.os.Build
import app.cache.AppCache
import app.data.http.ApiServices
import app.data.http.AppUpdate
import app.data.http.ContactContentReq
import app.util3.FlowUtils
import app.util3.await
import app.core.Failure
import com.xiaomi.push.service.k2_2

class UpdateRepository : FragmentResultHost {

    suspend fun checkUpdate(force: Boolean): Any? {
        // Unless forced, skip the check when the last one was less than 30 minutes ago
        if (!force) {
            // abs keeps a last-check time that lies in the future inside the same window. For
            // example, a check 10 minutes ago gives 600 seconds, which is under 1800, so
            // Failure(0, "") is returned.
            val intervalSeconds = Math.abs(System.currentTimeMillis() - AppCache.lastCheck()) / 1000
            if (intervalSeconds < 30 * 60) return Failure(0, "")
        }
        val response = ApiServices.getAppApi().upgrade(
            applicationId = "xdscanner",
            platform = "android",
            buildVersion = AppContext.buildVersion(),
            version = AppContext.version().toString(),
            model = k2_2.h0(),
            systemVersion = Build.VERSION.SDK_INT.toString()
        )
        val result = FlowUtils.toResult(response.await(), AppUpdate::class.java)
        // The time is stored whatever the result, so a failed request also delays the next
        // unforced check.
        AppCache.putLong(System.currentTimeMillis(), "appUpdateLastCheckTime")
        return result
    }

    suspend fun reportEvent(contact: String, content: String): Any? {
        val response = ApiServices.getAppApi().customerSupport(ContactContentReq(content, contact))
        return FlowUtils.toResult(response.await(), Unit::class.java)
    }
}
