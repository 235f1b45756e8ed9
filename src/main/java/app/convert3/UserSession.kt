/*
 * Keeps the current user, usage limit and login checks in LiveData shared across screens, using a
 * lazily built ApiRepository and a main-thread coroutine scope. A cached user is restored on first
 * access. loadActiveUser fetches user info and limit, caches them and publishes them, posting when
 * off the main thread. saveToken stores a token and reloads the user, and a code-1 failure starts
 * an anonymous login.
 */
package app.convert3

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.cache.AuthCache
import app.core.Result
import app.data.http.LoginResult
import app.data.http.OcrLimit
import app.data.http.User
import app.data.http.UserInfo
import appx.base.FlowBus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * 对外暴露登录状态，用户信息，统一做获取信息判断，不用在各个页面进行处理
 */
object UserSession {

    /**
     * SupervisorJob stops one failed launch from cancelling the others, and the empty handler
     * drops uncaught exceptions; Main.immediate runs a launch at once when already on the main
     * thread.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> })
    /**
     * Built on first use; profileFlow returns this same instance.
     */
    private val tokenFlow by lazy { ApiRepository() }

    //用户信息最终存储liveData
    val userLiveData = MutableLiveData<Result<app.convert3.User>>()

    //使用上限存储liveData
    val limitLiveData = MutableLiveData<OcrLimit>()

    // The user under the name other parts read it by; the last login reply (cleared on logout).
    val userState get() = userLiveData
    val loginState = MutableLiveData<Result<*>>()

    init {
        // 创建初始值为0的状态流，结果未被保存
        MutableStateFlow(0f)
    }

    private val profileFlow get() = tokenFlow


    /**
     * Runs on first access; a cached user is published only if a token is also stored, and off the
     * main thread postValue delivers it later.
     */
    init {
        //恢复本地缓存的登录用户
        AuthCache.getActiveUser()?.takeIf { AuthCache.getToken().isNotEmpty() }?.let {
            val holder = app.convert3.User(it, AuthCache.store.e("loginType"))
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                userLiveData.value = Result.success(holder)
            } else {
                userLiveData.postValue(Result.success(holder))
            }
        }
    }

    //是否已登录（非游客且已登录）
    fun isLoggedIn(): Boolean {
        // True only when loginType isn't 5, a token exists and it differs from the anonymousToken
        // value: token "abc" with anonymousToken "abc" gives false, and so does an empty token.
        return !when {
            AuthCache.store.e("loginType") == 5 -> true
            AuthCache.getToken().isNotEmpty() -> {
                AuthCache.getToken() == AuthCache.store.i("anonymousToken").orEmpty()
            }
            else -> true
        }
    }

    /** Whether this install came from Google Play (the installer the package manager records). */
    @Suppress("DEPRECATION")
    fun isGooglePlay(): Boolean {
        val context = l1.AppContext.get()
        return context.packageManager.getInstallerPackageName(context.packageName) == "com.android.vending"
    }

    //是否已经有登录用户
    fun hasLoggedInUser(): Boolean {
        // Looks only at the published user, so it stays false until init or loadActiveUser sets a
        // success value.
        return userLiveData.value?.orNull() != null
    }

    @JvmStatic
    fun startAnonymousLogin() {
        // Skipped when loginType is 5; a failed anonymous login is dropped without a retry.
        if (AuthCache.store.e("loginType") == 5) return
        scope.launch {
            tokenFlow.anonymousLogin().orNull()?.let { AnonymousTokenSaver(it)() }
        }
    }

    /** A 401/403 from the backend: the stored session is no longer valid, so it is dropped and a new anonymous one started. */
    @JvmStatic
    fun onUnauthorized() {
        // These calls run in order inside one launch on the main-thread scope, ending with
        // clearToken.
        scope.launch {
            AuthCache.store.p("anonymousToken", "")
            AuthCache.store.l(0, "loginType")
            clearToken()
        }
    }

    fun postLimit(limit: OcrLimit) {
        limitLiveData.run {
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                value = limit
            } else {
                postValue(limit)
            }
        }
    }

    /**
     * 每次进入检查登录情况
     */
    suspend fun checkUserState() {
        if (!isLoggedIn()) {
            tokenFlow.checkLogin()
        }
    }

    /*
     * 持久化通行证
     */
    suspend fun saveToken(value: String) {
        // The token is stored first, and oldUser is read before loadActiveUser replaces
        // userLiveData, so the old and new users can be compared.
        AuthCache.store.p("token", value)
        val oldUser = userLiveData.value?.orNull()
        val latestUserInfo = loadActiveUser().orNull()
        if (oldUser != null && latestUserInfo != null) {
            val oldUserBean = oldUser.raw
            val newUserInfoBean = latestUserInfo.user
            // Fires when an unbound loginType-5 VIP account is replaced by a different account
            // without VIP; for example, old id 10 with vip true and new id 20 with vip null.
            if (oldUserBean.id != newUserInfoBean.id
                && oldUser.loginType == 5
                && oldUserBean.bound == 0
                && oldUserBean.vip?.status == true && newUserInfoBean.vip?.status != true
            ) {
                FlowBus.with<Unit>("MaybeBindAnonymous").post(Unit)
            }
        }
    }

    /*
     * 拉取当前用户信息并更新登录状态
     */
    suspend fun loadActiveUser(): Result<UserInfo> {
        val result = tokenFlow.fetchUserInfo()
        // The limit fetch runs only after a successful user fetch, and if it fails, limitLiveData
        // keeps its old value.
        result.orNull()?.let { userInfo ->
            profileFlow.fetchLimit().orNull()?.let { limit ->
                withContext(Dispatchers.Main.immediate) {
                    limitLiveData.value = limit
                }
            }
            AuthCache.store.p("activeUser", Json.encodeToString(User.Companion.serializer() as KSerializer<User>, userInfo.user))
            val loginType = userInfo.loginType
            AuthCache.store.l(loginType, "loginType")
            val holder = app.convert3.User(userInfo.user, loginType)
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                userLiveData.value = Result.success(holder)
            } else {
                userLiveData.postValue(Result.success(holder))
            }
        }
        // Only code 1 starts an anonymous login; the result is returned unchanged in every case.
        result.onFailure { code, _ ->
            if (code == 1) {
                startAnonymousLogin()
            }
        }
        return result
    }

}
