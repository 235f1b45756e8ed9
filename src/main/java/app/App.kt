package app

import app.core.BaseApplication
import app.sdk.SdkRegistry

/**
 * The concrete Application named in the manifest. The work every start needs runs in
 * BaseApplication.onCreate; what may only run once the user has agreed to the privacy terms
 * waits in [sdkHolder].
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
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
