package app

import app.core.BaseApplication
import app.cache.DefaultStore.store as Store
import app.launch.initMiddleEndCoroutine
import app.sdk.SdkRegistry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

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
        // TODO part ads (com/da): register BusinessMiddleEnd here once it is built.
        return Unit
    }

    /**
     * Holds the SDK start that waits for the privacy agreement.
     */
    class SdkHolder {
        suspend fun initAfterPrivacyAgreed() {
            // The registry's SDKs (the OCR engine is entry 3) start once the user has agreed.
            for (i in 0 until SdkRegistry.entries.size()) SdkRegistry.entries.valueAt(i).takeIf { !it.isActive }?.init(instance)
            instance.initMiddleEnd()
        }
    }

    companion object {
        lateinit var instance: App
            private set

        val sdkHolder = SdkHolder()
    }
}
