package app.ui.doc2

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.who

import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashFailEvent
import app.ads.SplashShowEvent
import analytics.AdEventInfo
import analytics.Analytics
import app.ui.doc.DocFragment
import app.ui.scan.crop.ImgCropFragment
import docs.RunningInstance
import instances.nameToFragment
import pager.PageLoader
import recognition.ImageText

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector shared by several flows. The mode chooses the branch, and the types of first,
 * second and third depend on that mode.
 */
class MultiModeCallback : FlowCollector<Any?> {

    private val mode : Int ; private val first : Any; private val second : Any; private val third : Any
    constructor(mode:Int,first:Any,second:Any,third:Any){this.mode = mode; this.first = first; this.second = second; this.third = third }
    /**
     * Mode 3 keeps the previous key in first.
     */
    constructor(distinct: t9.j_2, previousKey: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>){mode = 3; this.first = previousKey; this.second = distinct; this.third = downstream}
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext){mode = 4; this.first = emitContext; this.second = m3.a_2.S(emitContext); this.third = u9.x_2(downstream, null)}
    override suspend fun emit(value: Any?) {
        when(mode){
            0 -> handleResult(value as AdEvent)
            // Mode 1 refreshes the preview of the page at the slider position, and only when the
            // flag is true. A negative or out-of-range position is ignored, so an empty list is
            // never indexed.
            1 -> if(value as Boolean){
                val imageTexts = first as List<*>; val imageCount: Int = imageTexts.size
                val sliderValue: IntState = third as MutableIntState
                if (sliderValue.intValue >= 0 && sliderValue.intValue < imageCount) {
                    val loaded = (second as PageLoader).getPage(sliderValue.intValue).load(true)
                    (imageTexts[sliderValue.intValue] as ImageText).state.preview = loaded
                }
            }
            2 -> handleResult(value as AdEvent)
            // A value is forwarded when the stored key is still the c3.c_2.e marker or when the
            // comparison reports a change. The new key is stored before the downstream emit.
            3 -> {val distinct = second as t9.j_2; val newValue = distinct.b.invoke(value);val oldValue = first as Ref.ObjectRef<Any?>;if(oldValue.element === c3.c_2.e || !(distinct.c.invoke(oldValue.element,newValue) as Boolean)) {oldValue.element = newValue;(third as FlowCollector<Any?>).emit(value)}}
            else -> {a3.a_2.Q(first as CoroutineContext,value,second,third as Function2<Any?, Continuation<Unit>, Any?>)} }
    }
    fun handleResult(adEvent: AdEvent){
        // Every event first cancels and clears the pending job, whatever its type.
        if(mode == 0){val jobRef = first as Ref.ObjectRef<Job?>; jobRef.element?.cancel(null); jobRef.element = null
            when {
                // On failure the fragment drops its scan job and leaves the running instances, but
                // only if its name resolves to one.
                adEvent == SplashFailEvent -> {val fragment = second as DocFragment; fragment.scanJob = null; val instance = nameToFragment(fragment.who); if (instance != null) RunningInstance.removeFragmentFromRunningInstance(instance, fragment)}
                adEvent is SplashShowEvent -> Analytics.report(third as String,"imp",AdEventInfo(adEvent.pubid, adEvent.networkId, adEvent.adUnitId))
                adEvent is SplashClickEvent -> Analytics.report(third as String,"click",AdEventInfo(adEvent.pubid, adEvent.networkId, adEvent.adUnitId))
            }
        } else {
            (first as ImgCropFragment).isCropped = false;(second as Job).cancel(null)
            when {
                adEvent is SplashShowEvent -> Analytics.report(third as String,"imp",AdEventInfo(adEvent.pubid, adEvent.networkId, adEvent.adUnitId))
                adEvent is SplashClickEvent -> Analytics.report(third as String,"click",AdEventInfo(adEvent.pubid, adEvent.networkId, adEvent.adUnitId))
            }
        }
    }
}
