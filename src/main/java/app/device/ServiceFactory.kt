/*
 * Builds shared app services on demand: each instance is a zero-argument function whose fixed
 * index picks what invoke returns. The companion holds one instance for every index from 0 to 16.
 * invoke handles some cases directly: named handler holders, vendor detection, constants, a new
 * OkHttpClient and a main-thread Handler. Indices 9–10 and 12–16 are passed on to createConfig or
 * createService on the companion instance with the same index, so a result depends only on the
 * index and never on which instance is called.
 */
package app.device

import android.os.Handler
import android.os.Looper
import app.convert3.ConvertRepository
import app.convert3.ConvertRepositoryImpl
import app.convert3.EmptyWorker
import app.serial.ActionBarLayoutUpdater
import app.serial.ActionBarMeasureLambda
import app.serial.CountEditTextChange
import app.serial.CountPagerList
import app.serial.MarkupState
import app.system.ContinuationE
import app.system.EmotionUiCheck
import app.system.FlymeVersion
import app.system.Log2
import app.system.MiuiVersion
import app.system.NoopLogSink
import app.system.PagesEffectBlock
import app.ui.helper.AppHelper
import coroutines.CoroutineUtils
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import serialization.SerialElement

/**
 * The index is fixed at construction; any value outside 0..16 falls to invoke's last branch and
 * behaves like 16.
 */
class ServiceFactory(@JvmField val index: Int)
  : Lambda<Any?>(0), Function0<Any?> {
    companion object {
        @JvmField
        val storageQueueFactory: ServiceFactory = ServiceFactory(0)
    @JvmField
    val taskQueueFactory: ServiceFactory = ServiceFactory(1)
    @JvmField
    val deviceVendorFactory: ServiceFactory = ServiceFactory(2)
    @JvmField
    val zeroFactory: ServiceFactory = ServiceFactory(3)
    @JvmField
    val lazyPlaceholder: ServiceFactory = ServiceFactory(4)
    @JvmField
    val nullHolder: ServiceFactory = ServiceFactory(5)
    @JvmField
    val okHttpClientFactory: ServiceFactory = ServiceFactory(6)
    @JvmField
    val nullProvider: ServiceFactory = ServiceFactory(7)
    @JvmField
    val mainHandlerFactory: ServiceFactory = ServiceFactory(8)
    @JvmField
    val configFactoryA: ServiceFactory = ServiceFactory(9)
    @JvmField
    val configFactoryB: ServiceFactory = ServiceFactory(10)
    @JvmField
    val fallbackA: ServiceFactory = ServiceFactory(11)
    @JvmField
    val serviceFactoryB: ServiceFactory = ServiceFactory(12)
    @JvmField
    val serviceFactoryC: ServiceFactory = ServiceFactory(13)
    @JvmField
    val serviceFactoryD: ServiceFactory = ServiceFactory(14)
    @JvmField
    val serviceFactoryE: ServiceFactory = ServiceFactory(15)
    @JvmField
    val serviceFactoryF: ServiceFactory = ServiceFactory(16)
    }

    /**
     * Indices 0, 1, 6 and 8 build a new object on every call, and 9 and 10 call create() each
     * time, while 3, 4, 5, 7 and 11 return the same constant each time.
     */
    override fun invoke(): Any? {
        when (index) {
            0 -> return HandlerHolder("StorageQueue")
            1 -> return HandlerHolder("TaskQueue")
            2 -> {
                // detect OEM via Build.BRAND/MANUFACTURER and system properties, return version info per OEM
                try {
                    val brand = android.os.Build.BRAND?.lowercase()
                    val manufacturer = android.os.Build.MANUFACTURER?.lowercase()
                    // Both strings must be non-empty, but a match in either one is enough to
                    // return the sink.
                    if (!brand.isNullOrEmpty() && !manufacturer.isNullOrEmpty()
                        && (brand.contains("samsung") || manufacturer.contains("samsung"))
                    ) {
                        return NoopLogSink
                    }
                    PagesEffectBlock.lazyValue
                    // The checks run in order and the first match wins; a device whose property is
                    // set returns here even if its display string would also match later.
                    val emui = AppHelper.getSystemProperty("ro.build.version.emui")
                    if (emui.isNullOrEmpty() == false) return EmotionUiCheck(emui)
                    val miui = AppHelper.getSystemProperty("ro.miui.ui.version.name")
                    if (miui.isNullOrEmpty() == false) return MiuiVersion(miui)
                    val flyme = android.os.Build.DISPLAY.orEmpty()
                    if (flyme.lowercase().contains("flyme")) return FlymeVersion(flyme)
                    // Reached when no vendor check matches.
                    return ContinuationE
                } catch (ex: Exception) {
                    Log2.log(null, null, ex, false, 11)
                    return ContinuationE
                }
            }
            3 -> return 0
            // These three indices share one result, Unit.
            4,
            5,
            11 -> return Unit
            6 -> return OkHttpClient()
            7 -> return null
            8 -> return Handler(Looper.getMainLooper())
            // Goes through the companion instance with index 9, so createConfig takes its
            // EmptyWorker branch.
            9 -> return configFactoryA.createConfig()
            10 -> return configFactoryB.createConfig()
            12 -> return serviceFactoryB.createService()
            13 -> return serviceFactoryC.createService()
            14 -> return serviceFactoryD.createService()
            15 -> return serviceFactoryE.createService()
            else -> {
            return serviceFactoryF.createService()
            }
        }
    }

    /**
     * Only indices 12–16 reach this method through invoke; every index other than 12–15 returns
     * ActionBarLayoutUpdater.
     */
    fun createService(): SerialElement {
        when (index) {
            12 -> return CountPagerList
            13 -> return CountEditTextChange
            14 -> return ActionBarMeasureLambda
            15 -> return MarkupState
            else -> return ActionBarLayoutUpdater
        }
    }

    /**
     * Only index 9 gets EmptyWorker; every other index, including 10, gets ConvertRepositoryImpl.
     */
    fun createConfig(): ConvertRepository {
        when (index) {
            9 -> return CoroutineUtils.forClass(EmptyWorker::class.java).create()
            else -> return CoroutineUtils.forClass(ConvertRepositoryImpl::class.java).create()
        }
    }
}
