/*
 * Binds a merge screen's root view to FileMergeFragmentBinding by finding its recycler view and
 * completion text view, throwing when either child is missing.
 */
package app.export2

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.FileMergeFragmentBinding
import appx.widget.TextViewX
import com.norvetor.scanner.R

object FileMergeBindFunction : (View) -> FileMergeFragmentBinding {

    override fun invoke(viewRoot: View): FileMergeFragmentBinding {

        // viewId always holds the id last searched, so the exception names the first missing child
        // view.
        var viewId = R.id.recyclerView

        val v1 = ViewBindings.findChildViewById<View>(viewRoot, viewId)

        if (v1 != null) {

            viewId = R.id.textComplete

            val v2 = ViewBindings.findChildViewById<View>(viewRoot, viewId)

            if (v2 != null) {

                return FileMergeFragmentBinding(viewRoot as LinearLayout, v1 as RecyclerView, v2 as TextViewX)
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(viewRoot.resources.getResourceName(viewId)))
    }
}
