/*
 * Builds a SelectConvertFragmentBinding from an inflated root view, as a one-argument function
 * value that refers to SelectConvertFragmentBinding's bind. invoke looks up thirteen required
 * children by id in a fixed order, from allSelect through title. Each lookup runs only when every
 * earlier one succeeded, so the nested if chain yields either the finished binding or the id of
 * the first missing view. That id is turned into its resource name and thrown as a
 * NullPointerException, so a layout lacking any required child fails when it is bound rather than
 * when the view is first used.
 */
package app.ui.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.scan.databinding.SelectConvertFragmentBinding

import com.norvetor.scanner.R

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A single shared function object; the superclass arguments describe the referenced method: one
 * parameter, the owner class, the name bind and its JVM signature.
 */
object SelectConvertFragmentBinder : FunctionReferenceImpl(1, SelectConvertFragmentBinding::class.java, "bind", "bind(Landroid/view/View;)Lapp/scan/databinding/SelectConvertFragmentBinding;", 0), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a View; any other type fails here with ClassCastException before
        // any lookup runs.
        val view = p1 as View;

        val id_allSelect = R.id.allSelect;
        // findChildViewById searches the root's descendants by id and returns null when none
        // matches, and a null here ends the chain at once.
        val allSelect = ViewBindings.findChildViewById<ImageView>(view, id_allSelect);
        // Holds the id of the first required view that is missing.
        val missingId = if  (allSelect != null) {
            val id_back = R.id.back;
            val back = ViewBindings.findChildViewById<ImageView>(view, id_back);
            if  (back != null) {
                val id_deleteGroup = R.id.deleteGroup;
                // deleteGroup, exportGroup and line are typed as plain View, so any view class in
                // the layout satisfies them, while the other children must match ImageView,
                // TextView or RecyclerView.
                val deleteGroup = ViewBindings.findChildViewById<View>(view, id_deleteGroup);
                if  (deleteGroup != null) {
                    val id_deleteIcon = R.id.deleteIcon;
                    val deleteIcon = ViewBindings.findChildViewById<ImageView>(view, id_deleteIcon);
                    if  (deleteIcon != null) {
                        val id_deleteText = R.id.deleteText;
                        val deleteText = ViewBindings.findChildViewById<TextView>(view, id_deleteText);
                        if  (deleteText != null) {
                            val id_emptyIcon = R.id.emptyIcon;
                            val emptyIcon = ViewBindings.findChildViewById<ImageView>(view, id_emptyIcon);
                            if  (emptyIcon != null) {
                                val id_emptyText = R.id.emptyText;
                                val emptyText = ViewBindings.findChildViewById<TextView>(view, id_emptyText);
                                if  (emptyText != null) {
                                    val id_exportGroup = R.id.exportGroup;
                                    val exportGroup = ViewBindings.findChildViewById<View>(view, id_exportGroup);
                                    if  (exportGroup != null) {
                                        val id_exportIcon = R.id.exportIcon;
                                        val exportIcon = ViewBindings.findChildViewById<ImageView>(view, id_exportIcon);
                                        if  (exportIcon != null) {
                                            val id_exportText = R.id.exportText;
                                            val exportText = ViewBindings.findChildViewById<TextView>(view, id_exportText);
                                            if  (exportText != null) {
                                                val id_line = R.id.line;
                                                val line = ViewBindings.findChildViewById<View>(view, id_line);
                                                if  (line != null) {
                                                    // The root is cast only after line is found; a root
                                                    // that is not a ConstraintLayout throws
                                                    // ClassCastException here instead of the
                                                    // missing-view exception.
                                                    val layout = view as ConstraintLayout;
                                                    val id_recyclerView = R.id.recyclerView;
                                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id_recyclerView);
                                                    if  (recyclerView != null) {
                                                        val id_title = R.id.title;
                                                        val title = ViewBindings.findChildViewById<TextView>(view, id_title);
                                                        if  (title != null) {
                                                            // layout is passed twice, once as the binding's root
                                                            // and once as the named field for the root view
                                                            // itself.
                                                            return SelectConvertFragmentBinding(
                                                                layout,
                                                                allSelect,
                                                                back,
                                                                deleteGroup,
                                                                deleteIcon,
                                                                deleteText,
                                                                emptyIcon,
                                                                emptyText,
                                                                exportGroup,
                                                                exportIcon,
                                                                exportText,
                                                                layout,
                                                                recyclerView,
                                                                title
                                                            )
                                                        }
                                                        else {
                                                            // Each else branch yields the id whose lookup
                                                            // failed, and only the first failure is reported;
                                                            // for example, with both back and title absent,
                                                            // missingId is R.id.back because the title lookup is
                                                            // never reached.
                                                            id_title;
                                                        }
                                                    }
                                                    else {
                                                        id_recyclerView;
                                                    };
                                                }
                                                else {
                                                    id_line;
                                                };
                                            }
                                            else {
                                                id_exportText;
                                            };
                                        }
                                        else {
                                            id_exportIcon;
                                        };
                                    }
                                    else {
                                        id_exportGroup;
                                    };
                                }
                                else {
                                    id_emptyText;
                                };
                            }
                            else {
                                id_emptyIcon;
                            };
                        }
                        else {
                            id_deleteText;
                        };
                    }
                    else {
                        id_deleteIcon;
                    };
                }
                else {
                    id_deleteGroup;
                };
            }
            else {
                id_back;
            }
        }
        else {
            id_allSelect;
        }
        // getResourceName returns the full name in package:type/entry form, so the message names
        // the missing view rather than printing a bare number.
        val resourceName = view.getResources().getResourceName(missingId);
        // Every path that does not return a binding reaches this throw, so callers never receive a
        // partly filled binding.
        throw NullPointerException("Missing required view with ID: " + resourceName);
    }
}
