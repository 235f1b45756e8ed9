/*
 * TEMPORARY stand-in, not outside code: id 8 (ICON_LAYOUT_PARAMS, the 20dp right icon of
 * appx.widget.ListTile) of src/main/java/app/thumbnail/UiLambda.kt, which stays on the
 * not-yet-built list until the parts its other ids use are built. Delete this file when that
 * file comes off the list.
 */
package app.thumbnail

import android.widget.FrameLayout
import androidx.core.util.TypedValueCompat
import app.system.DisplayInfoProvider

public class UiLambda(public val `$id`: Int) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? = when (`$id`) {
    8 -> {
      val `$this$setRightIcon` = p1 as FrameLayout.LayoutParams
      val metrics = DisplayInfoProvider.displayMetrics()
      `$this$setRightIcon`.width = TypedValueCompat.dpToPx(20f, metrics).toInt()
      `$this$setRightIcon`.height = TypedValueCompat.dpToPx(20f, metrics).toInt()
      Unit
    }
    else -> throw UnsupportedOperationException("UiLambda id ${`$id`}")
  }

  public companion object {
    @JvmField public val ICON_LAYOUT_PARAMS: UiLambda = UiLambda(8)
  }
}
