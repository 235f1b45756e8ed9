/*
 * Wraps the server calls for sessions, user data, SMS codes and OCR quota. Each method suspends on
 * await() and turns the raw reply into a Result through FlowUtils.toResult, giving it the expected
 * body type. Three methods share one login path: on success they publish the LoginResult to
 * UserSession.loginState on the main dispatcher, then pass it to a follow-up job, and finally map
 * the success value to Unit. The login state is always written before the job runs.
 */
package app.convert3

import app.data.http.ApiServices
import app.data.http.ClientInfo
import app.data.http.ClientInfo2
import app.data.http.LoginReq
import app.data.http.UserInfo
import app.data.http.SendSmsReq
import app.data.http.ScannerInfo
import app.data.http.UnbindReq
import app.cache.AuthCache
import app.util3.FlowUtils
import app.data.http.await
import app.core.Failure
import app.core.Result
import app.core.mapSuccess
import app.data.http.LoginResult
import app.data.http.OcrLimit
import app.data.http.ScanCountReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiRepository {
    /**
     * Calls migrateAnonymous with a new ScannerInfo and expects no body, so only success or
     * failure reaches the caller.
     */
    suspend fun fetchSettings(): Result<Unit> {
        val response = ApiServices.User.migrateAnonymous(ScannerInfo())
        val result = response.await()
        return FlowUtils.toResult(result, Unit::class.java)
    }

    suspend fun fetchBanner(): Result<Unit> {
        // Sends a logoff request; the mapSuccess below passes the value through unchanged.
        val response = ApiServices.Auth.logoff(ClientInfo())
        val result = response.await()
        return FlowUtils.toResult(result, Unit::class.java).mapSuccess { it }
    }

    suspend fun fetchUserInfo(): Result<UserInfo> {
        // With no stored token the server is never called, and the caller gets failure code 1 at
        // once.
        if (AuthCache.getToken().isEmpty()) return Result.failure(Failure(1, ""))
        val call = ApiServices.User.getUserInfo()
        return FlowUtils.toResult(call.await(), UserInfo::class.java)
    }

    suspend fun fetchVersionInfo(): Result<Unit> {
        val call = ApiServices.Auth.anonymousLogin(ClientInfo2())
        return FlowUtils.toResult(call.await(), LoginResult::class.java).apply {
            if (this.isSuccess) {
                // The cast holds because toResult was asked to parse a LoginResult and the result
                // is a success.
                val adRule = this.value as LoginResult
                // Dispatchers.Main.immediate runs the update in place when already on the main
                // thread, and dispatches to it otherwise.
                withContext(Dispatchers.Main.immediate) {
                    UserSession.loginState.value = Result.success(adRule)
                }
            }
        }.let { result ->
            result.getOrNull()?.let { adRule -> AnonymousTokenSaver(adRule)() }
            // Mapping to Unit gives the declared Result<Unit>, so callers never see the
            // LoginResult.
            result.mapSuccess { }
        }
    }

    suspend fun loginWithCode(code: String, state: String): Result<Unit> {
        val call = ApiServices.Auth.smsLogin(LoginReq(code, state))
        // Same path as fetchVersionInfo, but for the code login, with AnonymousLoginJob as the
        // follow-up.
        return FlowUtils.toResult(call.await(), LoginResult::class.java).apply {
            if (this.isSuccess) {
                val adRule = this.value as LoginResult
                withContext(Dispatchers.Main.immediate) {
                    UserSession.loginState.value = Result.success(adRule)
                }
            }
        }.let { result ->
            result.getOrNull()?.let { adRule -> AnonymousLoginJob(adRule)() }
            result.mapSuccess { }
        }
    }

    suspend fun fetchWXToken(code: String, id: String): Result<Unit> {
        val call = ApiServices.Auth.wxLogin(UnbindReq(id, code))
        return FlowUtils.toResult(call.await(), LoginResult::class.java).apply {
            if (this.isSuccess) {
                val adRule = this.value as LoginResult
                withContext(Dispatchers.Main.immediate) {
                    UserSession.loginState.value = Result.success(adRule)
                }
            }
        }.let { result ->
            // A failed call drops the stored WeChat key
            if (result.value is Failure) {
                AuthCache.store.p("wxKey", "")
            }
            result
        }.let { result ->
            result.getOrNull()?.let { adRule -> WxKeyLoginJob(adRule)() }
            result.mapSuccess { }
        }
    }

    suspend fun clearCache() {
        // The session is cleared on the main dispatcher, like the other loginState updates.
        withContext(Dispatchers.Main.immediate) {
            clearToken()
        }
    }


    suspend fun anonymousLogin(): Result<LoginResult> {
        // Unlike fetchVersionInfo, this returns the LoginResult and touches neither loginState nor
        // any job.
        val call = ApiServices.Auth.anonymousLogin(ClientInfo2())
        return FlowUtils.toResult(call.await(), LoginResult::class.java)
    }

    /** Reloads the user; with no stored token this fails with code 1 and starts an anonymous session. */
    suspend fun checkLogin() {
        UserSession.loadActiveUser()
    }

    /** The free OCR quota of this user (a count of 0 reports no use). */
    suspend fun fetchLimit(): Result<OcrLimit> {
        val call = ApiServices.User.ocr(ScanCountReq(0))
        return FlowUtils.toResult(call.await(), OcrLimit::class.java)
    }

    suspend fun fetchDetail(id: String): Result<Unit> {
        // Asks the server to send an SMS code for the given id; no body is expected.
        val call = ApiServices.Auth.sendSmsCode(SendSmsReq(id))
        return FlowUtils.toResult(call.await(), Unit::class.java)
    }
}
