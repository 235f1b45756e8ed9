/*
 * Builds a FileSelectFragmentBinding from an inflated root by looking up each required child view
 * by ID in a fixed order. Each lookup is nested inside the success of the previous one, so the
 * first missing view stops the chain. missingId always holds the ID of the latest lookup, so the
 * exception after the nesting names exactly that view. actionBar and barrierActions must be
 * present, but only the remaining views are passed to the binding, together with the root.
 */
package app.export2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.FileSelectFragmentBinding
import appx.widget.EmptyView
import appx.widget.SafeActionBar
import appx.widget.TextViewX
import com.norvetor.scanner.R

object FileSelectBindingFactory {
  fun bind(rootView: View): FileSelectFragmentBinding {
    // Reassigned before every lookup. When a lookup returns null, control falls straight through
    // to the throw, so this still holds the ID that failed; for example, a missing textCount
    // reports R.id.textCount.
    var missingId: Int
    missingId = R.id.actionBar
    val actionBar = ViewBindings.findChildViewById<SafeActionBar>(rootView, missingId)
    if (actionBar != null) {
      missingId = R.id.barrierActions
      val barrierActions = ViewBindings.findChildViewById<Barrier>(rootView, missingId)
      if (barrierActions != null) {
        missingId = R.id.emptyView
        val emptyView = ViewBindings.findChildViewById<EmptyView>(rootView, missingId)
        if (emptyView != null) {
          missingId = R.id.imageClose
          val imageClose = ViewBindings.findChildViewById<ImageView>(rootView, missingId)
          if (imageClose != null) {
            missingId = R.id.imageSelectAll
            val imageSelectAll = ViewBindings.findChildViewById<ImageView>(rootView, missingId)
            if (imageSelectAll != null) {
              missingId = R.id.recyclerView
              val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId)
              if (recyclerView != null) {
                missingId = R.id.textCount
                val textCount = ViewBindings.findChildViewById<TextViewX>(rootView, missingId)
                if (textCount != null) {
                  missingId = R.id.textDelete
                  val textDelete = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                  if (textDelete != null) {
                    missingId = R.id.textExport
                    val textExport = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                    if (textExport != null) {
                      missingId = R.id.textMerge
                      val textMerge = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                      if (textMerge != null) {
                        missingId = R.id.textMove
                        val textMove = ViewBindings.findChildViewById<TextView>(rootView, missingId)
                        if (textMove != null) {
                          // The root is cast to ConstraintLayout, so a root of any other type
                          // fails here with ClassCastException instead of the missing-view
                          // message.
                          return FileSelectFragmentBinding(rootView as ConstraintLayout,
                              emptyView, imageClose, imageSelectAll, recyclerView, textCount,
                              textDelete, textExport, textMerge, textMove)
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
    // Turns the numeric ID into its full resource name, so the message identifies the view by name
    // rather than by number.
    val missingResourceName = rootView.resources.getResourceName(missingId)
    // Reached only when a lookup returned null; a successful chain always returns before this
    // point.
    throw NullPointerException("Missing required view with ID: " + missingResourceName)
  }
}
