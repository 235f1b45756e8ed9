package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.callbacks.OpenOffceFragmentBinder;

import com.norvetor.scanner.R;

/**
 * View binding of layout open_offce_fragment: one conversion result (back, share, its icon that
 * opens it, its name and the rename button). OpenOffceFragmentBinder finds the views; the name and
 * the icon also stand under the names their callers use (fileName/nameText, fileIcon/open).
 */
public final class OpenOffceFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView back;
    public final ImageView editName;
    public final ImageView image;
    public final ImageView fileIcon;
    public final ImageView open;
    public final ConstraintLayout topBar;
    public final ImageView share;
    public final TextView title;
    public final TextView fileName;
    public final TextView nameText;

    public OpenOffceFragmentBinding(ConstraintLayout rootView, ImageView back, ImageView editName, ImageView image,
                                    ConstraintLayout topBar, ImageView share, TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.editName = editName;
        this.image = image;
        this.fileIcon = image;
        this.open = image;
        this.topBar = topBar;
        this.share = share;
        this.title = title;
        this.fileName = title;
        this.nameText = title;
    }

    public static OpenOffceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.open_offce_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static OpenOffceFragmentBinding bind(View rootView) {
        return OpenOffceFragmentBinder.INSTANCE.invoke(rootView);
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
