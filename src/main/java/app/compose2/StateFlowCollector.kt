/*
 * Handles each value in the way chosen by kind, casting payload and state to a different type in
 * each branch, so a mismatched pairing throws ClassCastException on the first value. Kinds 0 to 5
 * scale a Dp for a callback, gather OcrPageRequest results, track splash ad events, trim an
 * overflowing tag list, report old and new ints, or call a handler. Any other kind runs a
 * suspending hook, then forwards to another collector.
 */
package app.compose2

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.compose.DensityAwareScope
import app.core.Failure
import app.core.Result
import app.system.Log2
import app.ui.MainFragment
import app.update.OcrPageRequest
import appx.base.FlowBus
import app.ads.AdEvent
import app.ads.SplashClickEvent
import app.ads.SplashFailEvent
import app.ads.SplashShowEvent
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.tag.TagItem
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class StateFlowCollector(
    private val kind: Int,
    private val payload: Any?,
    private val state: Any?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind) {
            // Example: state 10.dp and an emitted 1.5 pass 15.dp; a null callback is skipped.
            0-> (payload as ((Dp)->Unit)?)?.invoke((state as MutableState<Dp>).value*(value as Number).toFloat())
            1 -> {
                val result = value as Result<*>
                val data = result.getOrNull() as OcrPageRequest?
                val list = payload as ArrayList<OcrPageRequest>
                if (data!=null) list.add(data)
                val error = result.exceptionOrNull() as? Failure
                // A null failure fails this range check. Codes 10 to 13 end collection. The
                // failure is stored only when no request was gathered or none has an OCR result
                // yet.
                if (error?.code in 10..13) {
                    if (list.isEmpty() || list.all { it.page.scanState.ocr == null }) (state as Ref.ObjectRef<Any?>).element = error
                    // Cancels the collecting coroutine's Job, so collection stops at its next
                    // cancellation check.
                    coroutineContext.cancel()
                }
            }
            2 ->  when (val event = value as AdEvent) {
                is SplashShowEvent -> Analytics.track(payload as String, "imp", AnalyticsEvent(event.sdkName, event.ecpm, event.type))
                is SplashClickEvent -> Analytics.track(payload as String, "click", AnalyticsEvent(event.sdkName, event.ecpm, event.type))
                is SplashFailEvent -> (state as MainFragment).skipHideJob = false
                else -> {}
            }

            3->{
                val layout = value as LazyListLayoutInfo
                if (layout.totalItemsCount<=0) return
                val lastVisibleItem = layout.visibleItemsInfo.lastOrNull() ?: return
                if (lastVisibleItem.offset + lastVisibleItem.size <= layout.viewportEndOffset) return
                val measureLimit = DensityAwareScope.toPx(payload as Density, 27)
                val tagList = ArrayList<Any>()
                var visibleSize = 0
                // Walking back from the last visible item, each step adds that item's distance to
                // the viewport end. Example: end 300 and offsets 280 then 250 add 20 and 50. The
                // total 70 first reaches a limit of 27 at the second item, so only the tags before
                // it are kept, then "...".
                for (i in (layout.visibleItemsInfo.size-1) downTo 0) {
                    val item = layout.visibleItemsInfo[i]
                    visibleSize += layout.viewportEndOffset-item.offset
                    if (visibleSize>=measureLimit) {
                        tagList.addAll((state as MutableState<List<Any>>).value.subList(0, i))
                        tagList.add(TagItem("..."))
                        break
                    }
                }
                if (tagList.isNotEmpty()) (state as MutableState<List<Any>>).value = tagList
            }

            4-> {
                // The callback gets the stored value and then the new one before the store is
                // overwritten, so 3 followed by 5 yields (3, 5).
                val intValue =(value as Number).toInt()
                (payload as ((Int,Int)->Unit)?)?.invoke((state as MutableIntState).intValue, intValue)
                (state as MutableIntState).intValue = intValue
            }

            5->{
                // An exception from the handler is logged with the bus key and does not end
                // collection.
                try {
                    (payload as (Any?)->Unit).invoke(value)
                } catch (err: Exception) {
                    Log2.log("Event[Event(event=${(state as FlowBus<*>).key})] error:$err")
                }
            }
            else -> {
                (state as suspend (Any?)->Unit)(value)
                (payload as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
