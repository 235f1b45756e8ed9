/*
 * Binds the views of file_move_dest_fragment: an action bar, the folder list with its empty view,
 * and the new-folder, copy, move and cancel controls. Callers get one holder per inflated view.
 * inflate builds the view and bind does every id lookup, so the fields never change after
 * construction.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import appx.widget.EmptyView;
import appx.widget.SafeActionBar;
import appx.widget.TextViewX;

import com.norvetor.scanner.R;

/**
 * View binding of file_move_dest_fragment: the destination folder list with new folder, copy, move and cancel actions.
 */
public final class FileMoveDestFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SafeActionBar actionBar;
    public final TextView actionCopyTo;
    public final TextView actionMoveTo;
    public final TextView actionNewFolder;
    public final EmptyView emptyView;
    public final RecyclerView recyclerView;
    public final TextViewX textCancel;

    /**
     * This constructor is public, so a binding can also be assembled from views the caller already
     * holds. It only stores the references, with no checks.
     */
    public FileMoveDestFragmentBinding(ConstraintLayout rootView, SafeActionBar actionBar, TextView actionCopyTo, TextView actionMoveTo, TextView actionNewFolder, EmptyView emptyView, RecyclerView recyclerView, TextViewX textCancel) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionCopyTo = actionCopyTo;
        this.actionMoveTo = actionMoveTo;
        this.actionNewFolder = actionNewFolder;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.textCancel = textCancel;
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion

    public static FileMoveDestFragmentBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view comes back detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static FileMoveDestFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.file_move_dest_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileMoveDestFragmentBinding bind(View view) {
        // Lookups run in constructor parameter order and are not null-checked. The empty view or
        // any action can therefore be null if the layout lacks that id.
        return new FileMoveDestFragmentBinding((ConstraintLayout) view,
            view.findViewById(R.id.actionBar),
            view.findViewById(R.id.actionCopyTo),
            view.findViewById(R.id.actionMoveTo),
            view.findViewById(R.id.actionNewFolder),
            view.findViewById(R.id.emptyView),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.textCancel));
    }
}
