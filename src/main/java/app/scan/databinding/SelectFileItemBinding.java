/*
 * Binds one row of the file list, finding the icon, title, info and check views inside its private
 * constructor. bind casts the root to LinearLayout and is the only way to get an instance; both
 * inflate overloads go through it.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.norvetor.scanner.R;

/**
 * View binding of layout select_file_item: one PDF row of the file pickers (icon, name, date and size).
 */
public final class SelectFileItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout itemLayout;
    public final ImageView icon;
    public final TextView title;
    public final TextView info;
    public final ImageView check;

    private SelectFileItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // No lookup here: the row layout is the root itself, so itemLayout and rootView are the
        // same object.
        this.itemLayout = rootView;
        // A missing id leaves this and the following fields null.
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.info = rootView.findViewById(R.id.info);
        this.check = rootView.findViewById(R.id.check);
    }

    public static SelectFileItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are dropped at inflation.
        return inflate(inflater, null, false);
    }

    public static SelectFileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.select_file_item, parent, false);
        // Attaching is done by hand after inflating; true needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SelectFileItemBinding bind(View rootView) {
        return new SelectFileItemBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
