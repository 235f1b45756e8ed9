/*
 * One function object with two uses chosen by kind: kinds 0 and 1 show or hide a BrushStrokeView,
 * and any other kind inflates a toast TextView and styles it. The visible flag drives both uses,
 * setting VISIBLE or GONE on the view, or choosing the toast's horizontal padding and left icon.
 * The argument is cast to the type the kind expects without a check, so a mismatched argument
 * throws ClassCastException.
 */
package app.compose.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.util.TypedValueCompat
import app.system.DisplayInfoProvider
import com.norvetor.scanner.R
import app.ui.view.BrushStrokeView

class VisibilityOrToastLambda(
    private val visible: Boolean,
    private val kind: Int,
) : Function1<Any, Any?> {

    fun setVisible(brushStrokeView: BrushStrokeView) {
        brushStrokeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun invoke(selectedWidget: Any): Any? {
        when (kind) {
            // Returns Unit in the view case so both branches fit the Any? result type.
            0, 1 -> {
                setVisible(selectedWidget as BrushStrokeView)
                return Unit
            }
            else -> {
                // Inflated with no parent, so layout params from a root are not applied and the
                // view is returned unattached.
                val toastView = (selectedWidget as LayoutInflater).inflate(R.layout.toast_normal, null, false) as TextView
                return with(toastView) {
                    // When visible, the start padding is 22 dp and the end padding 26 dp beside
                    // the icon; otherwise both are 26 dp and there is no icon. The dp values
                    // become pixels through the current display metrics and are truncated by
                    // toInt, so 22 dp at density 2.0 gives 44 px.
                    if (visible) {
                        setPadding(
                            TypedValueCompat.dpToPx(22f, DisplayInfoProvider.current.displayMetrics()).toInt(),
                            paddingTop,
                            TypedValueCompat.dpToPx(26f, DisplayInfoProvider.current.displayMetrics()).toInt(),
                            paddingBottom

                        )
                        this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toast_icon1, 0, 0, 0)
                    } else {
                        val density = DisplayInfoProvider.current
                        setPadding(
                            TypedValueCompat.dpToPx(26f, density.displayMetrics()).toInt(),
                            paddingTop,
                            TypedValueCompat.dpToPx(26f, density.displayMetrics()).toInt(),
                            paddingBottom
                        )
                        // Passing null on every side clears any compound drawable left on the
                        // view.
                        this.setCompoundDrawables(null, null, null, null)
                    }

                    // The styled TextView is the result handed back to the caller.
                    this
                }
            }
        }
    }
}
