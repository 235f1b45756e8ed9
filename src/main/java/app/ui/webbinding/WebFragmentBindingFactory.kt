/*
 * Binds a web screen's root view to its generated binding. It looks up the action bar, the
 * progress bar and the web view container by id, in that order. Each lookup runs only if the
 * previous view was found. `id` always holds the id of the last lookup tried, so the exception
 * names exactly the view that was missing.
 */
package app.ui.webbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scan.databinding.WebFragmentBinding
import appx.widget.SafeActionBar
import com.norvetor.scanner.R

object WebFragmentBindingFactory {
    fun bind(rootView: View): WebFragmentBinding {
        var id = R.id.action_bar
        val actionBar = ViewBindings.findChildViewById<SafeActionBar>(rootView, id)
        if (actionBar != null) {
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, id)
            if (progressBar != null) {
                id = R.id.web_view_container
                if (ViewBindings.findChildViewById<FrameLayout>(rootView, id) != null) {
                    // The container is checked but not stored. A root that is not a
                    // ConstraintLayout throws ClassCastException.
                    return WebFragmentBinding(rootView as ConstraintLayout, actionBar, progressBar)
                }
            }
        }
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

}
