/*
 * Gives typed access to the root, list and completion view of file_merge_fragment. Both inflate
 * overloads end in bind, which is the only place the fields are filled.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import appx.widget.TextViewX;

import com.norvetor.scanner.R;

/**
 * View binding of file_merge_fragment: the merge order list and the merge button.
 */
public final class FileMergeFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextViewX textComplete;

    public FileMergeFragmentBinding(LinearLayout rootView, RecyclerView recyclerView, TextViewX textComplete) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textComplete = textComplete;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static FileMergeFragmentBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are dropped and the view is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    public static FileMergeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, so the parent only lends layout params. Attaching
        // happens through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.file_merge_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileMergeFragmentBinding bind(View view) {
        // findViewById returns null for an absent id and nothing here checks it, so that field
        // stays null. A root that is not a LinearLayout throws ClassCastException.
        return new FileMergeFragmentBinding((LinearLayout) view,
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.textComplete));
    }
}
