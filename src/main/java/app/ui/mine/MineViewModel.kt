/*
 * Holds the sign-in steps shared by the profile and sign-in screens and hands network work to
 * ApiRepository. Token login accepts only type 1. It first tries a stored key, and otherwise gets
 * a code from the registered SDK loader and exchanges it. Phone login takes two calls in order:
 * requestSmsCode records currentPhone, and verifyCode then accepts only that same number.
 */
package app.ui.mine

import androidx.lifecycle.ViewModel

import app.cache.AuthCache
import app.convert3.ApiRepository
import app.core.Result
import app.core.err
import app.core.mapSuccess
import app.sdk.Loader
import app.sdk.NoopSdk
import app.sdk.SdkRegistry
import app.system.Log2

class MineViewModel : ViewModel() {

    /**
     * Created on first use, one repository per ViewModel instance.
     */
    val api: ApiRepository by lazy { ApiRepository() }

    var currentPhone: String? = null

    /* ---------- 微信登录 ---------- */
    suspend fun login(type: Int): Result<Unit> {
        if (type != 1) {
            // Any other type returns err() before the cache or the SDK is touched.
            return err()
        }
        val mmkv = AuthCache.store
        // Try the stored key first, fall back to the SDK authorization
        if ((mmkv.decodeString("wxKey") ?: "").isNotEmpty()) {
            // The stored key goes in the second argument with an empty first one; a failure here
            // is not returned but falls through to the SDK path.
            val result = api.fetchWXToken("", mmkv.decodeString("wxKey") ?: "")
            if (result.isSuccess) {
                return result.mapSuccess { }
            }
        }
        val entry = SdkRegistry.getEntry(type)
        // A missing entry, a missing loader or an unavailable loader all fall back to
        // NoopSdk.INSTANCE, and only the last two are logged.
        val loader: Loader = if (entry == null) {
            NoopSdk.INSTANCE
        } else {
            val sdkLoader = entry.loader
            if (sdkLoader == null) {
                Log2.log(entry.name + " SDK has not " + Loader::class.java.simpleName)
                NoopSdk.INSTANCE
            } else if (!sdkLoader.isAvailable) {
                Log2.log(entry.name + " " + Loader::class.java.simpleName + " is disabled")
                NoopSdk.INSTANCE
            } else {
                sdkLoader
            }
        }
        @Suppress("UNCHECKED_CAST")
        val code = loader.load() as Result<String>
        if (!code.isSuccess) {
            return code.mapSuccess { }
        }
        // This mirrors the stored-key call: the fresh code goes first and the key is empty.
        return api.fetchWXToken(code.getOrNull()!!, "")
    }

    /** 根据验证码→换 token & 信息） */
    suspend fun verifyCode(phone: String, code: String): Result<Unit> = when{
        // Null or empty means requestSmsCode was never called with a non-empty number.
        currentPhone.isNullOrEmpty() -> err()
        currentPhone !=  phone -> err()
        else -> api.loginWithCode(phone, code)
    }

    /** 手机号登录第一步：获取验证码 */
    suspend fun requestSmsCode(phone: String): Boolean {
        return if (phone.isEmpty()) {
            false
        } else {
            currentPhone = phone
            api.fetchDetail(phone).isSuccess
        }
    }

    /** Signs out on this device: the token goes and a guest session starts. */
    suspend fun load() = api.clearCache()

    /**
     * apply returns the fetchBanner result itself, and the cache is cleared only when that result
     * is a success.
     */
    suspend fun loadUserInfo() = api.fetchBanner().apply {
        if (isSuccess) {
            api.clearCache()
        }
    }
}
