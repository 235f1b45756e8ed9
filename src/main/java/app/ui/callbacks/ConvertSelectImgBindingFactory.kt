/*
 * Builds the view binding for the image-selection screen by looking up each required child of the
 * given root view by ID and failing fast on the first one that is absent. Lookups run in a fixed
 * order (allSelect, back, recyclerView, start, title), so when several views are missing only the
 * earliest checked is named in the error.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.ConvertSelectImgFragmentBinding
import com.norvetor.scanner.R

// Binds ConvertSelectImgFragmentBinding to its root view; the first missing child view is reported.
object ConvertSelectImgBindingFactory : Function1<View, ConvertSelectImgFragmentBinding> {
    override fun invoke(rootView: View): ConvertSelectImgFragmentBinding {
        val view = rootView
        val allSelect = ViewBindings.findChildViewById<TextView>(view, R.id.allSelect)
        if (allSelect == null) {
            val missingId = view.resources.getResourceName(R.id.allSelect)
            // The message carries the full resource name of the ID, in the package:id/name form,
            // so the failing layout entry can be identified.
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
        if (back == null) {
            val missingId = view.resources.getResourceName(R.id.back)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // This cast expects the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException after allSelect and back have already been found.
        val root = view as ConstraintLayout
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView == null) {
            val missingId = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val start = ViewBindings.findChildViewById<TextView>(view, R.id.start)
        if (start == null) {
            val missingId = view.resources.getResourceName(R.id.start)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
        if (title == null) {
            val missingId = view.resources.getResourceName(R.id.title)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root ConstraintLayout is passed twice, once as the binding root and once for a
        // second constructor slot.
        return ConvertSelectImgFragmentBinding(root, allSelect, back, root, recyclerView, start)
    }
}
