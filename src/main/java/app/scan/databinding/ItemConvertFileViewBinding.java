/*
 * Holds the views of one row of item_convert_file_view. The private constructor resolves every id
 * from the root itself, so bind only casts and constructs. inflate followed by bind is the only
 * way to get an instance.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of layout item_convert_file_view: one row of the conversion records (icon, name,
 * date line, progress, retry and continue groups).
 */
public final class ItemConvertFileViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView name;
    public final TextView subName;
    public final ProgressBar progressBar;
    public final LinearLayout progressGroup;
    public final ImageView progressIcon;
    public final TextView progress;
    public final LinearLayout retryGroup;
    public final LinearLayout goOnGroup;
    public final TextView continueHint;

    /**
     * Each findViewById result is stored unchecked, so an id missing from the layout leaves that
     * field null. Field types must match the layout's widget classes, or the implicit casts throw.
     */
    private ItemConvertFileViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.icon = rootView.findViewById(R.id.icon);
        this.name = rootView.findViewById(R.id.name);
        this.subName = rootView.findViewById(R.id.subName);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.progressGroup = rootView.findViewById(R.id.progressGroup);
        this.progressIcon = rootView.findViewById(R.id.progressIcon);
        this.progress = rootView.findViewById(R.id.progress);
        this.retryGroup = rootView.findViewById(R.id.retryGroup);
        this.goOnGroup = rootView.findViewById(R.id.goOnGroup);
        this.continueHint = rootView.findViewById(R.id.continueHint);
    }

    public static ItemConvertFileViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_convert_file_view, parent, false);
        // Inflation happens detached first, and addView attaches only on request, which needs a
        // non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemConvertFileViewBinding bind(View rootView) {
        // A root that is not a LinearLayout fails here with ClassCastException before any lookup
        // runs.
        return new ItemConvertFileViewBinding((LinearLayout) rootView);
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion
}
