/*
 * TEMPORARY stand-in, not outside code: id 8 (ICON_LAYOUT_PARAMS, the 20dp right icon of
 * appx.widget.ListTile) and id 5 (HOME_CONSTRAINTS, the Tools tab's title and groups, lines taken
 * as they stand) of src/main/java/app/thumbnail/UiLambda.kt, which stays on the
 * not-yet-built list until the parts its other ids use are built. Delete this file when that
 * file comes off the list.
 */
package app.thumbnail

import android.widget.FrameLayout
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.core.util.TypedValueCompat
import app.model.BottomConstraintBlock
import app.model.ConstrainBelowReference
import app.model.ConstrainBelowReferenceCopy
import app.model.ConstrainTitleLayout
import app.system.DisplayInfoProvider

public class UiLambda(public val `$id`: Int) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? = when (`$id`) {
    5 -> {
      val `$this$constraintSet` = p1 as ConstraintSetScope
      applyConstraints(`$this$constraintSet`)
    }
    8 -> {
      val `$this$setRightIcon` = p1 as FrameLayout.LayoutParams
      val metrics = DisplayInfoProvider.displayMetrics()
      `$this$setRightIcon`.width = TypedValueCompat.dpToPx(20f, metrics).toInt()
      `$this$setRightIcon`.height = TypedValueCompat.dpToPx(20f, metrics).toInt()
      Unit
    }
    else -> throw UnsupportedOperationException("UiLambda id ${`$id`}")
  }

  public fun applyConstraints(scope: ConstraintSetScope) {
    val title = scope.createRefFor("title")
    val groupScan = scope.createRefFor("groupScan")
    val groupConvert = scope.createRefFor("groupConvert")
    val groupDoc = scope.createRefFor("groupDoc")
    scope.constrain(title, ConstrainTitleLayout)
    scope.constrain(groupScan, ConstrainBelowReference(title))
    scope.constrain(groupConvert, ConstrainBelowReferenceCopy(groupScan))
    scope.constrain(groupDoc, BottomConstraintBlock(groupConvert))
  }

  public companion object {
    @JvmField public val HOME_CONSTRAINTS: UiLambda = UiLambda(5)
    @JvmField public val ICON_LAYOUT_PARAMS: UiLambda = UiLambda(8)
  }
}
