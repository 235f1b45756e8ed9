package app.update

import app.ads.AdManager
import app.cache.AdConfigStore
import app.data.http.AdRule
import app.data.http.AdRules
import app.data.http.ApiServices
import app.data.http.ErrResult
import app.data.http.OkResult
import app.data.http.ProductInfo
import app.device.AppContext
import app.system.Log2
import app.user.LoginState
import app.user.UserStore
import app.util.DeviceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import retrofit2.await

object AdRuleManager {
    /**
     * 核心状态：是否已成功拉取到服务端广告策略
     */
    private var adRulesEnabled: Boolean = false

    var sessionScope: Job? = null

    val loadCounter = MutableStateFlow(0)
    val loadingState = MutableStateFlow(false)

    private val slotEnabledMap = HashMap<String, Boolean>()

    val json = Json { ignoreUnknownKeys = true }

    val scope: CoroutineScope

    init {
        scope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e -> Log2.error(e = e) }
        )
        // The rules are fetched now and refreshed every 10 minutes for as long as the process lives.
        sessionScope = scope.launch { RetryLoop().run() }
    }

    /**
     * 从服务端请求广告配置
     */
    suspend fun fetchAdRules(): Boolean {
        var productSn = DeviceUtils.getSn(AppContext.context)
        if (productSn.isNullOrEmpty()) {
            productSn = com.xiaomi.push.service.k2_2.h0()
        }
        val version = AppContext.versionName

        val api = ApiServices.Companion.instance.getAuth2()
        return when (val r = api.getAdRules(ProductInfo(productSn, version, AdConfigStore.instance.decodeString("adRulesMd5") ?: "")).await()) {
            is ErrResult -> {
                // 错误码 -2 同样视为成功: the rules are unchanged, so the cached ones apply again
                if (r.code == -2) {
                    withContext(Dispatchers.Main) { adRulesEnabled = true }
                    val cached = AdConfigStore.instance.decodeString("adRules")
                    if (!cached.isNullOrEmpty()) {
                        val value = json.decodeFromString(AdRules.serializer(), cached)
                        withContext(Dispatchers.Main) { updateAdRules(value.adRules) }
                    }
                }
                r.code == -2
            }

            is OkResult -> {
                val value = r.value ?: return true
                val md5 = value.md5
                AdConfigStore.instance.p("adRulesMd5", md5)
                AdConfigStore.instance.p("adRules", json.encodeToString(AdRules.serializer(), value))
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
        if (!adRulesEnabled) {
            return false
        }

        if (slotEnabledMap[slotId] == false) {
            return false
        }

        val result = UserStore.userLiveData.value
        val state = if (result != null && result.isSuccess) result.value as LoginState? else null
        val user = state?.raw
        val isVip = user?.vip?.status == true
        return !isVip
    }


    /**
     * 广告策略加载成功时调用
     */
    private fun updateAdRules(rules: List<AdRule>?) {
        slotEnabledMap.clear()
        // 保存广告策略状态
        if (!rules.isNullOrEmpty()) {
            val adIdMap = HashMap<String, String>()
            for (rule in rules) {
                slotEnabledMap[rule.apId] = rule.enabled != 0
                // 提取每个广告槽位的 adId
                val adId = rule.sourceConfig?.getOrNull(0)?.placementId?.trim()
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
