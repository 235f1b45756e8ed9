/*
 * Fetches ad rules from the server, caches them with their md5 in AdConfigStore, and turns them
 * into per-slot on/off flags and the source ids passed to AdManager. Creating the object starts
 * RetryLoop in a main-thread supervisor scope. fetchAdRules sends the cached md5, and an error
 * code of -2 reloads the cached rules instead of new ones. Every rule update, and each
 * onRulesUpdated call, bumps loadCounter so collectors can refresh their slots. adRulesEnabled and
 * slotEnabledMap are written only inside Dispatchers.Main blocks.
 */
package app.update

import app.ads.AdManager
import app.cache.AdConfigStore
import app.data.http.AdRule
import app.data.http.AdRules
import app.data.http.ApiServices
import app.data.http.ErrResult
import app.data.http.OkResult
import app.data.http.ProductInfo
import app.context.AppContext
import app.system.Log2
import app.convert3.User
import app.convert3.UserSession
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import app.data.http.await

object AdRuleManager {
    /**
     * 核心状态：是否已成功拉取到服务端广告策略
     */
    private var adRulesEnabled: Boolean = false

    /**
     * Job of the RetryLoop launched in init; cancelling it stops that loop.
     */
    var sessionScope: Job? = null

    /**
     * Only ever incremented, so each update is a new value and the StateFlow emits it to
     * collectors; the number itself carries no meaning.
     */
    val loadCounter = MutableStateFlow(0)
    val loadingState = MutableStateFlow(false)

    /**
     * Maps a slot id to its enabled flag from the last rule list; isSlotAdEnabled treats a slot
     * missing from it as enabled.
     */
    private val slotEnabledMap = HashMap<String, Boolean>()

    val json = Json { ignoreUnknownKeys = true }

    val scope: CoroutineScope

    init {
        // SupervisorJob keeps one failed child from cancelling the scope, and the handler logs
        // uncaught exceptions instead of letting them propagate.
        scope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e -> Log2.error(null, null, e, false, 11) }
        )
        // The rules are fetched now and refreshed every 10 minutes for as long as the process lives.
        sessionScope = scope.launch { RetryLoop().run() }
    }

    /**
     * 从服务端请求广告配置
     */
    suspend fun fetchAdRules(): Boolean {
        // The device id is sent as the product serial; when it is null or empty, the channel name
        // is used instead.
        var productSn = AppContext.getDeviceId()
        if (productSn.isNullOrEmpty()) {
            productSn = AppContext.getChannel()
        }
        val version = AppContext.getVersionName()

        val api = ApiServices.Help
        // Sends the md5 of the cached rules, or an empty string when none is stored.
        return when (val r = api.getAdRules(ProductInfo(productSn, version, AdConfigStore.store.decodeString("adRulesMd5") ?: "")).await()) {
            is ErrResult -> {
                // 错误码 -2 同样视为成功: the rules are unchanged, so the cached ones apply again
                if (r.code == -2) {
                    // Ads are enabled even when no cached rules exist; in that case slotEnabledMap
                    // and the source ids keep their current values.
                    withContext(Dispatchers.Main) { adRulesEnabled = true }
                    val cached = AdConfigStore.store.decodeString("adRules")
                    if (!cached.isNullOrEmpty()) {
                        val value = json.decodeFromString(AdRules.Companion.serializer() as KSerializer<AdRules>, cached)
                        withContext(Dispatchers.Main) { updateAdRules(value.adRules) }
                    }
                }
                // Any other error code returns false and leaves all state as it was.
                r.code == -2
            }

            is OkResult -> {
                // An OkResult with no value counts as success but leaves the cache and
                // adRulesEnabled unchanged.
                val value = r.value as AdRules? ?: return true
                val md5 = value.md5
                // The md5 is stored with the rules so the next request sends the md5 of what is
                // now cached.
                AdConfigStore.store.p("adRulesMd5", md5)
                AdConfigStore.store.p("adRules", json.encodeToString(AdRules.Companion.serializer() as KSerializer<AdRules>, value))
                withContext(Dispatchers.Main) {
                    adRulesEnabled = true
                    updateAdRules(value.adRules)
                }
                true
            }

            else -> true
        }
    }

    /**
     * 是否允许广告投放
     * - 未获取到策略：禁止
     * - VIP 用户：禁止
     * - 被策略配置 enabled=0：禁止
     * - 其余情况：允许
     */
    fun isSlotAdEnabled(slotId: String): Boolean {
        // Until a fetch succeeds, every slot is off, whatever the user.
        if (!adRulesEnabled) {
            return false
        }

        // Only an explicit false disables a slot; an unknown slot id falls through to the VIP
        // check.
        if (slotEnabledMap[slotId] == false) {
            return false
        }

        val result = UserSession.userLiveData.value
        // A missing or failed session result counts as a non-VIP user, so ads stay allowed.
        val state = if (result != null && result.isSuccess) result.value as User? else null
        val user = state?.raw
        val isVip = user?.vip?.status == true
        return !isVip
    }


    /** Called by RetryLoop on the main thread after each successful fetch: the ad slots reload. */
    fun onRulesUpdated() {
        // Bumps the same counter as updateAdRules without changing any rule.
        loadCounter.update { it + 1 }
    }

    /**
     * 广告策略加载成功时调用
     */
    private fun updateAdRules(rules: List<AdRule>?) {
        // Cleared first, so a null or empty list re-enables every slot while AdManager's source
        // ids are left as they were.
        slotEnabledMap.clear()
        // 保存广告策略状态
        if (!rules.isNullOrEmpty()) {
            val adIdMap = HashMap<String, String>()
            for (rule in rules) {
                // Any enabled value other than 0 counts as on; if an apId repeats, the last rule
                // wins.
                slotEnabledMap[rule.apId] = rule.enabled != 0
                // 提取每个广告槽位的 adId
                val adId = (rule.sourceConfig?.getOrNull(0) as? JsonObject)?.get("placementId")?.jsonPrimitive?.contentOrNull?.trim()
                if (!adId.isNullOrEmpty()) {
                    adIdMap[rule.apId] = adId
                }
            }
            // 设置到广告中控
            AdManager.setSourceIds(adIdMap)
        }

        // 通知所有广告展位更新
        loadCounter.update { it + 1 }
    }
}
