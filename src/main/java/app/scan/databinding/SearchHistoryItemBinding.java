/*
 * Binds a history item whose layout root is itself the single TextView, so no child lookup is
 * done.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of search_history_item: one history term.
 */
public final class SearchHistoryItemBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView text;

    public SearchHistoryItemBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    // region @Override
    @Override
    public final TextView getRoot() {
        return rootView;
    }
    // endregion

    public static SearchHistoryItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    public static SearchHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchHistoryItemBinding bind(View view) {
        // rootView and text are the same object, cast from the root; a root that is not a TextView
        // throws ClassCastException here.
        return new SearchHistoryItemBinding((TextView) view,
            (TextView) view);
    }
}
