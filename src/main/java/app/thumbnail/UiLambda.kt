/*
 * One Function1 switches on $id to act as many small lambdas: casts and identity checks, ad
 * impression and click tracking, two constraint sets and icon sizing. The companion holds shared
 * instances for most ids. Ids without a branch fall through to formatting a map entry as a JSON
 * key and value.
 */
package app.thumbnail

import app.ads.AdEvent
import app.analytics.Analytics
import android.widget.FrameLayout
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.core.util.TypedValueCompat
import app.crop.model.FilterOptionNone
import app.model.BottomConstraintBlock
import app.model.ConstrainBelowReference
import app.model.ConstrainBelowReferenceCopy
import app.model.ConstrainTitleLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import model.Item
import result.TaskResult
import app.system.DisplayInfo
import kotlin.coroutines.CoroutineContext

public class UiLambda(public val `$id`: Int) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? = when (`$id`) {
    0 -> {
      val `$this$disableDialogSharedElement` = p1 as FilterOptionNone
      // True for every type except 1.
      `$this$disableDialogSharedElement`.type != 1
    }
    1 -> {
      val `$this$trackEvent` = p1 as AdEvent
      trackEvent(`$this$trackEvent`)
    }
    2 -> {
      val `$this$trackEvent` = p1 as AdEvent
      trackEvent(`$this$trackEvent`)
    }
    3 -> {
      val `$this$constraintSet` = p1 as ConstraintSetScope
      applyConstraints(`$this$constraintSet`)
    }
    4 -> {
      // The cast throws ClassCastException for a non-TaskResult; otherwise the value is ignored
      // and Unit is returned.
      p1 as TaskResult
      Unit
    }
    5 -> {
      val `$this$constraintSet` = p1 as ConstraintSetScope
      applyConstraints(`$this$constraintSet`)
    }
    8 -> {
      val `$this$setRightIcon` = p1 as FrameLayout.LayoutParams
      // 20 dp is converted with the display's metrics, for example 60 px at density 3.0; toInt
      // truncates.
      val `$this$dp$iv` = 20f
      val provider = DisplayInfo.provider
      `$this$setRightIcon`.width = TypedValueCompat.dpToPx(`$this$dp$iv`, provider.displayMetrics()).toInt()
      `$this$setRightIcon`.height = TypedValueCompat.dpToPx(`$this$dp$iv`, provider.displayMetrics()).toInt()
      Unit
    }
    9 -> p1 as Item
    10 -> p1 == null
    11 -> {
      val line = p1 as String
      line
    }
    12 -> {
      val element = p1 as CoroutineContext.Element
      // The as? gives null for a non-dispatcher element, while the cast above still throws for
      // anything that is not an element.
      element as? CoroutineDispatcher
    }
    13 -> {
      val element = p1 as CoroutineContext.Element
      element as? ExecutorCoroutineDispatcher
    }
    14 -> p1
    15 -> {
      // The cast checks only the type; the result is always null.
      p1 as Throwable
      null
    }
    else -> {
      // Every id not matched above, including 18, lands here. The key is quoted as a JSON string,
      // then ':' and the value's toString follow, as in "k":v.
      val `$this$forEach$iv` = p1 as Map.Entry<*, *>
      val k = `$this$forEach$iv`.key as String
      val v = `$this$forEach$iv`.value as JsonElement
      val builder = StringBuilder()
      // JsonPrimitive's toString escapes quotes inside the key, so an entry a→1 gives "a":1.
      builder.append(JsonPrimitive(k))
      builder.append(':').append(v).toString()
    }
  }

  /**
   * Id 3 builds the erase layout: actionBar at the parent top, content tied to actionBar,
   * brushSize tied to content, and bottomActions at the parent bottom. Every other id, as used by
   * 5, ties title, groupScan, groupConvert and groupDoc each to the reference before it.
   */
  public fun applyConstraints(scope: ConstraintSetScope) {
    when (`$id`) {
      3 -> {
        val actionBar = scope.createRefFor("actionBar")
        val content = scope.createRefFor("content")
        val bottomActions = scope.createRefFor("bottomActions")
        val brushSize = scope.createRefFor("brushSize")
        scope.constrain(actionBar, ConstrainToParentTopFunction)
        scope.constrain(content, BottomBarConstraints(actionBar))
        scope.constrain(brushSize, CenterBetweenConstraints(content))
        scope.constrain(bottomActions, ConstrainToParentBottomFunction)
      }
      else -> {
        val title = scope.createRefFor("title")
        val groupScan = scope.createRefFor("groupScan")
        val groupConvert = scope.createRefFor("groupConvert")
        val groupDoc = scope.createRefFor("groupDoc")
        scope.constrain(title, ConstrainTitleLayout)
        scope.constrain(groupScan, ConstrainBelowReference(title))
        scope.constrain(groupConvert, ConstrainBelowReferenceCopy(groupScan))
        scope.constrain(groupDoc, BottomConstraintBlock(groupConvert))
      }
    }
  }

  /**
   * Id 1 logs an impression; every other id, as used by 2, logs a click under the same event key.
   */
  public fun trackEvent(event: AdEvent) {
    when (`$id`) {
      1 -> Analytics.trackEvent("1002-2-14", "imp", event)
      else -> Analytics.trackEvent("1002-2-14", "click", event)
    }
  }

  public companion object {
    @JvmField public val FILTER_CHECK: UiLambda = UiLambda(0)
    @JvmField public val AD_IMPRESSION: UiLambda = UiLambda(1)
    @JvmField public val AD_CLICK: UiLambda = UiLambda(2)
    @JvmField public val ERASE_CONSTRAINTS: UiLambda = UiLambda(3)
    @JvmField public val IGNORE_RESULT: UiLambda = UiLambda(4)
    @JvmField public val HOME_CONSTRAINTS: UiLambda = UiLambda(5)
    @JvmField public val ICON_LAYOUT_PARAMS: UiLambda = UiLambda(8)
    @JvmField public val ITEM_IDENTITY: UiLambda = UiLambda(9)
    @JvmField public val IS_NULL: UiLambda = UiLambda(10)
    @JvmField public val LINE_IDENTITY: UiLambda = UiLambda(11)
    @JvmField public val DISPATCHER_CAST: UiLambda = UiLambda(12)
    @JvmField public val IDENTITY: UiLambda = UiLambda(14)
    @JvmField public val ENTRY_TO_STRING: UiLambda = UiLambda(18)
  }
}
