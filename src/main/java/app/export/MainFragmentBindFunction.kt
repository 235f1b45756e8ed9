/*
 * Builds a MainFragmentBinding from an inflated root by looking up each child by id with
 * ViewBindings.findChildViewById. The lookups run in a fixed order. The first missing view stops
 * the bind through missing, which throws a NullPointerException carrying that id's resource name.
 * The root must be a ConstraintLayout, because it is cast before the binding is built.
 */
package app.export

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.scan.databinding.MainFragmentBinding
import com.norvetor.scanner.R

/**
 * Binds MainFragmentBinding by resolving each required child view by id, throwing
 * NullPointerException naming the first one that is missing.
 */
object MainFragmentBindFunction : (View) -> MainFragmentBinding {
    override fun invoke(view: View): MainFragmentBinding {
        // Each ?: branch calls missing, whose Nothing return type lets the non-null value flow on,
        // so a later lookup runs only if every earlier one succeeded.
        val barrierNavbar = ViewBindings.findChildViewById<Barrier>(view, R.id.barrierNavbar)
            ?: missing(view, R.id.barrierNavbar)
        val bottomNavbar = ViewBindings.findChildViewById<Layer>(view, R.id.bottomNavbar)
            ?: missing(view, R.id.bottomNavbar)
        val imageCapture = ViewBindings.findChildViewById<ImageView>(view, R.id.imageCapture)
            ?: missing(view, R.id.imageCapture)
        val mainContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.main_container)
            ?: missing(view, R.id.main_container)
        val tabFiles = ViewBindings.findChildViewById<TextView>(view, R.id.tabFiles)
            ?: missing(view, R.id.tabFiles)
        val tabHome = ViewBindings.findChildViewById<TextView>(view, R.id.tabHome)
            ?: missing(view, R.id.tabHome)
        val tabMine = ViewBindings.findChildViewById<TextView>(view, R.id.tabMine)
            ?: missing(view, R.id.tabMine)
        val tabTools = ViewBindings.findChildViewById<TextView>(view, R.id.tabTools)
            ?: missing(view, R.id.tabTools)
        // Throws ClassCastException if the root is not a ConstraintLayout.
        return MainFragmentBinding(
            view as ConstraintLayout,
            imageCapture,
            tabFiles,
            tabHome,
            tabMine,
            tabTools
        )
    }

    private fun missing(view: View, id: Int): Nothing {
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view exactly.
        val name = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
