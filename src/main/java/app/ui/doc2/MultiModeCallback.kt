/*
 * Collects ad events from a flow and handles each one according to a mode number fixed at
 * construction. The three untyped slots mean different things per mode. In mode 0 they are a job
 * reference, a DocFragment and an analytics name. In mode 2 they are an ImgCropFragment, a Job and
 * the name. emit passes the value to handleResult, cast to AdEvent, only for modes 0 and 2; any
 * other mode does nothing in emit.
 */
package app.ui.doc2

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.who

import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashFailEvent
import app.ads.SplashShowEvent
import app.analytics.AnalyticsEvent
import app.analytics.Analytics
import app.export.FragmentTransitionManager
import app.ui.doc.DocFragment
import app.ui.scan.crop.ImgCropFragment
import app.util5.CommonUtils

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class MultiModeCallback : FlowCollector<Any?> {

    /**
     * The slots are cast on use, so a value of the wrong type for the mode throws
     * ClassCastException when an event arrives.
     */
    private val mode : Int ; private val first : Any; private val second : Any; private val third : Any
    constructor(mode:Int,first:Any,second:Any,third:Any){this.mode = mode; this.first = first; this.second = second; this.third = third }
    // (modes 1, 3 and 4: parked in MultiModeCallback.2.kt)
    override suspend fun emit(value: Any?) {
        when(mode){
            0 -> handleResult(value as AdEvent)
            2 -> handleResult(value as AdEvent)
            }
    }
    fun handleResult(adEvent: AdEvent){
        // Every mode-0 event first cancels the job stored in the shared reference and clears it,
        // so later events find nothing left to cancel.
        if(mode == 0){val jobRef = first as Ref.ObjectRef<Job?>; jobRef.element?.cancel(null); jobRef.element = null
            when {
                // On failure (the interstitial's close comes as this event too) the fragment drops
                // its job and closes through its navigator, if its name resolves to one.
                adEvent == SplashFailEvent.INSTANCE -> {val fragment = second as DocFragment; fragment.job = null; val instance = CommonUtils.getByName(fragment.who); if (instance != null) FragmentTransitionManager.closeFragment(instance, fragment)}
                // Impressions and clicks are tracked under the name from the third slot as "imp"
                // or "click", with the SDK name, eCPM and type of the event. Other events are only
                // counted by the cancel above.
                adEvent is SplashShowEvent -> Analytics.track(third as String,"imp",AnalyticsEvent(adEvent.sdkName, adEvent.ecpm, adEvent.type))
                adEvent is SplashClickEvent -> Analytics.track(third as String,"click",AnalyticsEvent(adEvent.sdkName, adEvent.ecpm, adEvent.type))
            }
        } else {
            (first as ImgCropFragment).isCropped = false;(second as Job).cancel(null)
            when {
                adEvent is SplashShowEvent -> Analytics.track(third as String,"imp",AnalyticsEvent(adEvent.sdkName, adEvent.ecpm, adEvent.type))
                adEvent is SplashClickEvent -> Analytics.track(third as String,"click",AnalyticsEvent(adEvent.sdkName, adEvent.ecpm, adEvent.type))
            }
        }
    }
}
