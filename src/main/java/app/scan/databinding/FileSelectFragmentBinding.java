/*
 * Collects the views of file_select_fragment: the close and select-all icons, the selected count,
 * the list with its empty view, and the delete, export, merge and move actions. The two inflate
 * overloads funnel into bind, the single place that resolves ids and builds the binding. All of
 * the binding's fields are final.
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
import appx.widget.EmptyView;
import appx.widget.TextViewX;

import com.norvetor.scanner.R;

/**
 * View binding of file_select_fragment: the multi-select list with close, select-all, count and the delete, export, merge and move actions.
 */
public final class FileSelectFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final EmptyView emptyView;
    public final ImageView imageClose;
    public final ImageView imageSelectAll;
    public final RecyclerView recyclerView;
    /**
     * The field is typed as TextViewX, so bind throws ClassCastException if the view with this id
     * is of an unrelated class.
     */
    public final TextViewX textCount;
    public final TextView textDelete;
    public final TextView textExport;
    public final TextView textMerge;
    public final TextView textMove;

    public FileSelectFragmentBinding(ConstraintLayout rootView, EmptyView emptyView, ImageView imageClose, ImageView imageSelectAll, RecyclerView recyclerView, TextViewX textCount, TextView textDelete, TextView textExport, TextView textMerge, TextView textMove) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.imageClose = imageClose;
        this.imageSelectAll = imageSelectAll;
        this.recyclerView = recyclerView;
        this.textCount = textCount;
        this.textDelete = textDelete;
        this.textExport = textExport;
        this.textMerge = textMerge;
        this.textMove = textMove;
    }

    // region @Override
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
    // endregion

    public static FileSelectFragmentBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a detached view whose root layout
        // params are unset.
        return inflate(inflater, null, false);
    }

    public static FileSelectFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so the addView below is the only attach and runs
        // only on request.
        View root = inflater.inflate(R.layout.file_select_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileSelectFragmentBinding bind(View view) {
        // Ten lookups fill the ten view arguments in order. Any id the layout lacks yields a null
        // field rather than an error.
        return new FileSelectFragmentBinding((ConstraintLayout) view,
            view.findViewById(R.id.emptyView),
            view.findViewById(R.id.imageClose),
            view.findViewById(R.id.imageSelectAll),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.textCount),
            view.findViewById(R.id.textDelete),
            view.findViewById(R.id.textExport),
            view.findViewById(R.id.textMerge),
            view.findViewById(R.id.textMove));
    }
}
