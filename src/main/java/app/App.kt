package app

import app.core.BaseApplication
import app.cache.DefaultStore.store as Store
import app.launch.initMiddleEndCoroutine
import app.sdk.SdkRegistry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.ads.AdManager
import app.ads.SdkInitTask
import app.context.AppContext
import app.data.http.HttpConfig
import app.ui.helper.AppHelper
import app.utils.OaidHelper
import com.da.business.middle.BusinessMiddleEnd
import com.da.business.middle.api.Functor1
import com.da.business.middle.api.Initializer

/**
 * The concrete Application named in the manifest. The work every start needs runs in
 * BaseApplication.onCreate; what may only run once the user has agreed to the privacy terms
 * waits in [sdkHolder].
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // A user who agreed on an earlier start gets the SDK start now; a first start runs it after the dialog.
        if (Store.getBoolean("agreePrivacy", false)) MainScope().launch { initMiddleEndCoroutine() }
    }

    /**
     * Initialises the business middle end (activation and channel matching). It talks to the
     * backend, so it runs only after agreement, through [SdkHolder.initAfterPrivacyAgreed].
     */
    suspend fun initMiddleEnd(): Any? {
        val baseUrl = HttpConfig().baseUrl
        val initializer = Initializer.Builder()
            .application(this)
            .packageName(packageName)
            .appVersion(AppContext.getVersionCode())
            .channel(AppContext.getChannel())
            .whichApp(packageName)
            .deviceId(AppContext.getDeviceId())
            .getOaid(Functor1<Void, String> { runBlocking { OaidHelper.fetchOaid() } })
            .whenMiddleEndChange(AppHelper())
            .url4(baseUrl + "mid-end/v4")
            .url6(baseUrl + "mid-end/v6")
            .urls(baseUrl + "mid-end/statist")
            .build()
        BusinessMiddleEnd.getInstance().preInit(initializer)
        BusinessMiddleEnd.getInstance().init()
        return Unit
    }

    /**
     * Holds the SDK start that waits for the privacy agreement.
     */
    class SdkHolder {
        suspend fun initAfterPrivacyAgreed() {
            // The registry's SDKs (the OCR engine is entry 3) start once the user has agreed.
            for (i in 0 until SdkRegistry.entries.size()) SdkRegistry.entries.valueAt(i).takeIf { !it.isActive }?.init(instance)
            // The ad SDK starts now; the splash ad waits for its state.
            AdManager.scope.launch { SdkInitTask(instance).run() }
            instance.initMiddleEnd()
        }
    }

    companion object {
        lateinit var instance: App
            private set

        val sdkHolder = SdkHolder()
    }
}
