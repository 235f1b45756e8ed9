/*
 * Holds the views of file_sort_by_dialog: six row containers, each paired with an image view, plus
 * a cancel button. The pairs appear in the same fixed order in the fields, the constructor and
 * bind: update time descending and ascending, create time descending and ascending, then name A to
 * Z and Z to A. There is a single inflate overload, and it never takes a parent.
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
 * View binding of file_sort_by_dialog: the file list's sort sheet (six orders and cancel).
 */
public final class FileSortByDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Each itemX container pairs with the imageX view that follows it. Keep new pairs adjacent so
     * the constructor and bind stay aligned.
     */
    public final LinearLayout itemUpdateTimeDesc;
    public final ImageView imageUpdateTimeDesc;
    public final LinearLayout itemUpdateTimeAsc;
    public final ImageView imageUpdateTimeAsc;
    public final LinearLayout itemCreateTimeDesc;
    public final ImageView imageCreateTimeDesc;
    public final LinearLayout itemCreateTimeAsc;
    public final ImageView imageCreateTimeAsc;
    public final LinearLayout itemNameAZ;
    public final ImageView imageNameAZ;
    public final LinearLayout itemNameZA;
    public final ImageView imageNameZA;
    public final TextView btnCancel;

    /**
     * Parameters alternate container then image for each order, matching bind's argument lines.
     * Swapping two arguments of the same type would still compile but misassign views.
     */
    public FileSortByDialogBinding(LinearLayout rootView, LinearLayout itemUpdateTimeDesc, ImageView imageUpdateTimeDesc, LinearLayout itemUpdateTimeAsc, ImageView imageUpdateTimeAsc, LinearLayout itemCreateTimeDesc, ImageView imageCreateTimeDesc, LinearLayout itemCreateTimeAsc, ImageView imageCreateTimeAsc, LinearLayout itemNameAZ, ImageView imageNameAZ, LinearLayout itemNameZA, ImageView imageNameZA, TextView btnCancel) {
        this.rootView = rootView;
        this.itemUpdateTimeDesc = itemUpdateTimeDesc;
        this.imageUpdateTimeDesc = imageUpdateTimeDesc;
        this.itemUpdateTimeAsc = itemUpdateTimeAsc;
        this.imageUpdateTimeAsc = imageUpdateTimeAsc;
        this.itemCreateTimeDesc = itemCreateTimeDesc;
        this.imageCreateTimeDesc = imageCreateTimeDesc;
        this.itemCreateTimeAsc = itemCreateTimeAsc;
        this.imageCreateTimeAsc = imageCreateTimeAsc;
        this.itemNameAZ = itemNameAZ;
        this.imageNameAZ = imageNameAZ;
        this.itemNameZA = itemNameZA;
        this.imageNameZA = imageNameZA;
        this.btnCancel = btnCancel;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static FileSortByDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout_ attributes are ignored and the view
        // is returned detached for whatever hosts it.
        return bind(inflater.inflate(R.layout.file_sort_by_dialog, null, false));
    }

    public static FileSortByDialogBinding bind(View view) {
        // Each line supplies one container and its image. A missing id gives a null field, and the
        // cast requires a LinearLayout root.
        return new FileSortByDialogBinding((LinearLayout) view,
            view.findViewById(R.id.itemUpdateTimeDesc), view.findViewById(R.id.imageUpdateTimeDesc),
            view.findViewById(R.id.itemUpdateTimeAsc), view.findViewById(R.id.imageUpdateTimeAsc),
            view.findViewById(R.id.itemCreateTimeDesc), view.findViewById(R.id.imageCreateTimeDesc),
            view.findViewById(R.id.itemCreateTimeAsc), view.findViewById(R.id.imageCreateTimeAsc),
            view.findViewById(R.id.itemNameAZ), view.findViewById(R.id.imageNameAZ),
            view.findViewById(R.id.itemNameZA), view.findViewById(R.id.imageNameZA),
            view.findViewById(R.id.btnCancel));
    }
}
