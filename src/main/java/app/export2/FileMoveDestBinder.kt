/*
 * Builds the view binding for the file move destination layout by looking up each required child
 * view and casting it to its widget type. The lookups run in a fixed order. The first one that
 * finds nothing ends the chain, and its ID, kept in i, names the missing view in the thrown
 * exception. The binding is created only when all eight lookups succeed.
 */
package app.export2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.scan.databinding.FileMoveDestFragmentBinding
import appx.widget.EmptyView
import appx.widget.SafeActionBar
import appx.widget.TextViewX
import com.norvetor.scanner.R

internal class FileMoveDestBinder : Function1<View, FileMoveDestFragmentBinding> {
    override fun invoke(view: View): FileMoveDestFragmentBinding {
        // i always holds the ID of the lookup about to run, so after a failure it names that view.
        // For example, a missing actionMoveTo leaves i = R.id.actionMoveTo.
        var i = R.id.actionBar
        // A found view of another type fails this cast with ClassCastException instead of the
        // missing-view error.
        val bar = ViewBindings.findChildViewById<View>(view, R.id.actionBar) as SafeActionBar?
        if (bar != null) {
            i = R.id.actionCopyTo
            val copyTo = ViewBindings.findChildViewById<View>(view, R.id.actionCopyTo) as TextView?
            if (copyTo != null) {
                i = R.id.actionMoveTo
                val moveTo = ViewBindings.findChildViewById<View>(view, R.id.actionMoveTo) as TextView?
                if (moveTo != null) {
                    i = R.id.actionNewFolder
                    val newFolder = ViewBindings.findChildViewById<View>(view, R.id.actionNewFolder) as TextView?
                    if (newFolder != null) {
                        i = R.id.actions
                        val actions = ViewBindings.findChildViewById<View>(view, R.id.actions) as LinearLayout?
                        if (actions != null) {
                            i = R.id.emptyView
                            val emptyView = ViewBindings.findChildViewById<View>(view, R.id.emptyView) as EmptyView?
                            if (emptyView != null) {
                                i = R.id.recyclerView
                                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
                                if (recyclerView != null) {
                                    i = R.id.textCancel
                                    val textCancel = ViewBindings.findChildViewById<View>(view, R.id.textCancel) as TextViewX?
                                    if (textCancel != null) {
                                        // The root is cast without a check, so a root that is not
                                        // a ConstraintLayout throws ClassCastException here.
                                        return FileMoveDestFragmentBinding(view as ConstraintLayout, bar, copyTo, moveTo, newFolder, emptyView, recyclerView, textCancel)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the saved ID into the
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
