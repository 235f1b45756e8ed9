/*
 * Binds the Excel fragment layout by looking up each required child view by id, in a fixed order,
 * and then building ExcelFragmentBinding from them. The id variable tracks the view being looked
 * up, so the first missing view is named in the thrown NullPointerException. The Barrier and the
 * ExcelScaleLayout must exist, but neither is passed to the binding.
 */
package excel

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.ExcelFragmentBinding
import app.widget.ExcelScaleLayout
import appx.ad.BannerView
import appx.widget.SafeActionBar
import appx.widget.TextViewX
import com.norvetor.scanner.R

object ExcelBindingFunction : (View) -> ExcelFragmentBinding {
    /**
     * The root view must be a ConstraintLayout; otherwise the cast throws ClassCastException, but
     * only after every lookup has succeeded.
     */
    override fun invoke(view: View): ExcelFragmentBinding {
        // id is advanced just before each lookup, so when a check fails it still holds the failing
        // id; for example, if actions2 is absent, id equals R.id.actions2 at the throw.
        var id = R.id.actionBar
        // findChildViewById searches the views below the root, not the root itself.
        val actionBar = ViewBindings.findChildViewById<SafeActionBar>(view, R.id.actionBar)
        if (actionBar != null) {
            id = R.id.actionBarrier
            // Only the presence of the barrier is checked, and the result is not kept.
            if (ViewBindings.findChildViewById<Barrier>(view, R.id.actionBarrier) != null) {
                id = R.id.actions1
                val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.actions1)
                if (layout1 != null) {
                    id = R.id.actions2
                    val layout2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.actions2)
                    if (layout2 != null) {
                        id = R.id.adBottom
                        val adBottom = ViewBindings.findChildViewById<BannerView>(view, R.id.adBottom)
                        if (adBottom != null) {
                            id = R.id.btnExport
                            val btnExport = ViewBindings.findChildViewById<FrameLayout>(view, R.id.btnExport)
                            if (btnExport != null) {
                                id = R.id.btnExport2
                                val btnExport2 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.btnExport2)
                                if (btnExport2 != null) {
                                    id = R.id.excelLayout
                                    // As with the barrier, the scale layout only has to exist and
                                    // is not stored.
                                    if (ViewBindings.findChildViewById<ExcelScaleLayout>(view, R.id.excelLayout) != null) {
                                        id = R.id.recyclerView
                                        val recyclerView =
                                            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                        if (recyclerView != null) {
                                            id = R.id.textExport
                                            val textExport =
                                                ViewBindings.findChildViewById<TextViewX>(view, R.id.textExport)
                                            if (textExport != null) {
                                                id = R.id.textExport2
                                                val textExport2 =
                                                    ViewBindings.findChildViewById<TextViewX>(view, R.id.textExport2)
                                                if (textExport2 != null) {
                                                    id = R.id.textPageNumber
                                                    val textPageNumber =
                                                        ViewBindings.findChildViewById<TextView>(view, R.id.textPageNumber)
                                                    if (textPageNumber != null) {
                                                        id = R.id.textSave
                                                        val textSave =
                                                            ViewBindings.findChildViewById<TextViewX>(view, R.id.textSave)
                                                        if (textSave != null) {
                                                            // Kotlin arguments here are positional, so this
                                                            // order must match the binding constructor's
                                                            // parameter order.
                                                            return ExcelFragmentBinding(
                                                                view as ConstraintLayout,
                                                                actionBar,
                                                                layout1,
                                                                layout2,
                                                                adBottom,
                                                                btnExport,
                                                                btnExport2,
                                                                recyclerView,
                                                                textExport,
                                                                textExport2,
                                                                textPageNumber,
                                                                textSave
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path that misses a view ends here, and no partial binding is ever returned;
        // getResourceName throws Resources.NotFoundException for an unknown id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
