/*
 * Binds the layout for selecting conversion records, but hands the view lookup to another object:
 * bind passes the root to SelectConvertFragmentBinder.INSTANCE and casts what invoke returns to
 * this type. The constructor only stores fourteen views, including two plain View groups for
 * delete and export, each with its own icon and text. Besides the private root it also holds a
 * second ConstraintLayout named rootLayout. inflate inflates, attaches when asked, and then binds.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.callbacks.SelectConvertFragmentBinder;

import com.norvetor.scanner.R;

/**
 * View binding of layout select_convert_fragment: the multi-select of the conversion records (back,
 * title with the count, select all, the list and its empty view, share and delete).
 * SelectConvertFragmentBinder finds the views.
 */
public final class SelectConvertFragmentBinding implements ViewBinding {
    /**
     * Private and separate from rootLayout; getRoot returns this one.
     */
    private final ConstraintLayout rootView;

    public final ImageView allSelect;
    public final ImageView back;
    public final View deleteGroup;
    public final ImageView deleteIcon;
    public final TextView deleteText;
    public final ImageView emptyIcon;
    public final TextView emptyText;
    public final View exportGroup;
    public final ImageView exportIcon;
    public final TextView exportText;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView title;

    /**
     * Stores each argument as given, with no checks.
     */
    public SelectConvertFragmentBinding(ConstraintLayout rootView, ImageView allSelect, ImageView back, View deleteGroup,
                                        ImageView deleteIcon, TextView deleteText, ImageView emptyIcon, TextView emptyText,
                                        View exportGroup, ImageView exportIcon, TextView exportText,
                                        ConstraintLayout rootLayout, RecyclerView recyclerView, TextView title) {
        this.rootView = rootView;
        this.allSelect = allSelect;
        this.back = back;
        this.deleteGroup = deleteGroup;
        this.deleteIcon = deleteIcon;
        this.deleteText = deleteText;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.exportGroup = exportGroup;
        this.exportIcon = exportIcon;
        this.exportText = exportText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    public static SelectConvertFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_convert_fragment, parent, false);
        // The root is added to parent before bind runs; a true flag needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SelectConvertFragmentBinding bind(View rootView) {
        // The cast throws ClassCastException if invoke returns an object of another type.
        return (SelectConvertFragmentBinding) SelectConvertFragmentBinder.INSTANCE.invoke(rootView);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
