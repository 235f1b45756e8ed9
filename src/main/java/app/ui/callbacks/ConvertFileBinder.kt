/*
 * Builds a ConvertFileFragmentBinding from an inflated view by looking up each required child by
 * id in a fixed order. Each successful lookup opens the next nested check, so the return is
 * reached only when every child exists. When a lookup returns null, control drops out of the
 * nesting to the throw. At that point `id` still holds the id that failed, so the message names
 * the missing view.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.scan.databinding.ConvertFileFragmentBinding

import com.norvetor.scanner.R

object ConvertFileBinder : Function1<View, ConvertFileFragmentBinding> {
    override fun invoke(view: View): ConvertFileFragmentBinding {
        val v = view
        // Reassigned before each lookup so that after a null it holds the failing id that the
        // throw reports.
        var id: Int
        id = R.id.back
        val _back = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_back == null) {
        } else {
        id = R.id.emptyIcon
        val _emptyIcon = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_emptyIcon == null) {
        } else {
        id = R.id.emptyText
        val _emptyText = ViewBindings.findChildViewById<TextView>(v, id)
        if (_emptyText == null) {
        } else {
        id = R.id.more
        val _more = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_more == null) {
        } else {
        // The cast needs the root view to be a ConstraintLayout, or it throws ClassCastException.
        val root = v as ConstraintLayout
        id = R.id.recyclerView
        val _recyclerView = ViewBindings.findChildViewById<RecyclerView>(v, id)
        if (_recyclerView == null) {
        } else {
        id = R.id.search
        val _search = ViewBindings.findChildViewById<ImageView>(v, id)
        if (_search == null) {
        } else {
        id = R.id.title
        val _title = ViewBindings.findChildViewById<TextView>(v, id)
        if (_title == null) {
        } else {
        // `root` is passed twice, in the first and sixth argument positions.
        return ConvertFileFragmentBinding(root, _back, _emptyIcon, _emptyText, _more, root, _recyclerView, _search, _title)
        } // end of title null check
        } // end of search null check
        } // end of recyclerView null check
        } // end of more null check
        } // end of emptyText null check
        } // end of emptyIcon null check
        } // end of back null check
        val resources = v.resources
        // getResourceName gives the full "package:type/entry" name, which is easier to read in the
        // message than the raw integer.
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }
}
