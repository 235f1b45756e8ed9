package app.convert3

import app.data.http.ApiServices
import app.data.http.ClientInfo
import app.data.http.LoginReq
import app.data.http.UserInfo
import app.data.http.SendSmsReq
import app.data.http.ScannerInfo
import app.data.http.VersionInfoReq
import app.data.http.UnbindReq
import app.cache.AuthCache
import app.util3.FlowUtils
import app.util3.await
import app.core.Failure
import app.core.mapSuccess
import app.data.http.AdRule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiRepository : FragmentResultHost {
    suspend fun fetchSettings(): Any? {
        val response = ApiServices.userApi.settings(ScannerInfo())
        val result = response.await()
        return FlowUtils.toResult(result, Unit::class.java)
    }

    suspend fun fetchBanner(): Any? {
        val response = ApiServices.getAuth2().banner(ClientInfo())
        val result = response.await()
        return FlowUtils.toResult(result, Unit::class.java).mapSuccess { it }
    }

    suspend fun fetchUserInfo(): Any? {
        // Without a stored token no request is sent, and the caller gets Failure with code 1.
        if (AuthCache.getToken().isEmpty()) return Failure(1, "")
        val call = ApiServices.userApi.getUserInfo()
        return FlowUtils.toResult(call.await(), UserInfo::class.java)
    }

    /**
     * On success the rule is first synced on the main thread, then installed through mapSuccess. A
     * failure skips both steps.
     */
    suspend fun fetchVersionInfo(): Any? {
        val call = ApiServices.getAuth2().versionInfo(VersionInfoReq())
        return FlowUtils.toResult(call.await(), AdRule::class.java).apply {
            if (this.isSuccess) {
                val adRule = this as AdRule
                withContext(Dispatchers.Main.immediate) {
                    AdHost.syncAdsWithRemote(adRule)
                }
            }
        }.mapSuccess { adRule ->
            AdHost.installAds(adRule)
        }
    }

    /**
     * Success follows the same path as fetchVersionInfo: sync on the main thread, then install.
     */
    suspend fun loginWithCode(code: String, state: String): Any? {
        val call = ApiServices.getAuth2().login(LoginReq(code, state))
        return FlowUtils.toResult(call.await(), AdRule::class.java).apply {
            if (this.isSuccess) {
                val adRule = this as AdRule
                withContext(Dispatchers.Main.immediate) {
                    AdHost.syncAdsWithRemote(adRule)
                }
            }
        }.mapSuccess { adRule ->
            AdHost.installAds(adRule)
        }
    }

    /**
     * Unlike login, a successful unbind purges the ads rather than installing them.
     */
    suspend fun unbindWechat(code: String, id: String): Any? {
        val call = ApiServices.getAuth2().unbind(UnbindReq(id, code))
        return FlowUtils.toResult(call.await(), AdRule::class.java).apply {
            if (this.isSuccess) {
                val adRule = this as AdRule
                withContext(Dispatchers.Main.immediate) {
                    AdHost.syncAdsWithRemote(adRule)
                }
            }
        }.let { result ->
            // A failed call drops the stored WeChat key
            if (result is Failure) {
                AuthCache.putString("wxKey", "")
            }
            result
        }.mapSuccess { adRule ->
            AdHost.purgeAds(adRule)
        }
    }

    suspend fun clearCache() {
        // Ads are cleared on the main dispatcher, like the other AdHost sync calls.
        withContext(Dispatchers.Main.immediate) {
            AdHost.clear()
        }
    }


    suspend fun fetchDetail(id: String): Any? {
        val call = ApiServices.getAuth2().detail(SendSmsReq(id))
        return FlowUtils.toResult(call.await(), Unit::class.java)
    }
}
