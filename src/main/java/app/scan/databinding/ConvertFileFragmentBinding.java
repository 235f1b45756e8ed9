/*
 * Wraps convert_file_fragment in typed fields. inflate creates the tree and bind passes it to
 * ConvertFileBinder to find the views. The public constructor takes the root and eight children
 * and stores them, and getRoot returns the root.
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

import app.ui.callbacks.ConvertFileBinder;

import com.norvetor.scanner.R;

/**
 * View binding of layout convert_file_fragment: the conversion records (back, title, search, more,
 * the list and its empty view). ConvertFileBinder finds the views.
 */
public final class ConvertFileFragmentBinding implements ViewBinding {
    /**
     * Private, so outside code reaches the root only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final ImageView backButton;
    public final ImageView emptyView;
    public final TextView emptyText;
    public final ImageView moreButton;
    public final ConstraintLayout topBar;
    public final RecyclerView recyclerView;
    public final ImageView addButton;
    public final TextView titleText;

    /**
     * Stores the references without checks. The parameters follow the order of the fields, and
     * several share a type, so a swapped pair would still compile.
     */
    public ConvertFileFragmentBinding(ConstraintLayout rootView, ImageView backButton, ImageView emptyView, TextView emptyText,
                                      ImageView moreButton, ConstraintLayout topBar, RecyclerView recyclerView,
                                      ImageView addButton, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        this.moreButton = moreButton;
        this.topBar = topBar;
        this.recyclerView = recyclerView;
        this.addButton = addButton;
        this.titleText = titleText;
    }

    public static ConvertFileFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the layout root, not the parent. A true flag adds
        // the root afterwards and then needs a non-null parent.
        View root = inflater.inflate(R.layout.convert_file_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ConvertFileFragmentBinding bind(View rootView) {
        // How a missing view is handled depends on ConvertFileBinder.
        return ConvertFileBinder.INSTANCE.invoke(rootView);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
