/*
 * Builds an OpenOffceFragmentBinding from an inflated root view. Each required child is looked up
 * by ID in a fixed order, and the binding is returned only when all of them are found. id always
 * holds the ID currently being looked up, so the exception message names the first view that is
 * missing.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scan.databinding.OpenOffceFragmentBinding
import com.norvetor.scanner.R

object OpenOffceFragmentBinder :
    Function1<View, OpenOffceFragmentBinding?> {

    /**
     * Always returns a non-null binding or throws, although the Function1 type allows null.
     */
    override fun invoke(p0: View): OpenOffceFragmentBinding {
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(p0, R.id.back)
        if (back != null) {
            id = R.id.editName
            val editName = ViewBindings.findChildViewById<ImageView>(p0, R.id.editName)
            if (editName != null) {
                id = R.id.error
                // The error TextView must exist, but it is not stored in the binding.
                if (ViewBindings.findChildViewById<TextView>(p0, R.id.error) != null) {
                    id = R.id.image
                    val image = ViewBindings.findChildViewById<ImageView>(p0, R.id.image)
                    if (image != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException. It fills both root slots of the binding.
                        val root = p0 as ConstraintLayout
                        id = R.id.share
                        val share = ViewBindings.findChildViewById<ImageView>(p0, R.id.share)
                        if (share != null) {
                            id = R.id.title
                            val title = ViewBindings.findChildViewById<TextView>(p0, R.id.title)
                            if (title != null) {
                                return OpenOffceFragmentBinding(
                                    root,
                                    back,
                                    editName,
                                    image,
                                    root,
                                    share,
                                    title,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Example: if back is found but editName is not, id is R.id.editName, and the message ends
        // with the full resource name of editName.
        val s = p0.resources.getResourceName(id)
        val m = "Missing required view with ID: ".plus(s)
        throw NullPointerException(m)
    }
}
