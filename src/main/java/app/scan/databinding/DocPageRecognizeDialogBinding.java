/*
 * Binds the recognition choice sheet. inflate builds the tree from its layout with no parent, and
 * bind finds two option texts and a cancel text by id and stores them with the root through the
 * constructor.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of doc_page_recognize_dialog: the page viewer's OCR sheet (the whole document, the
 * current page, cancel).
 */
public final class DocPageRecognizeDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView option1;
    public final TextView option2;
    public final TextView cancel;

    public DocPageRecognizeDialogBinding(LinearLayout rootView, TextView option1, TextView option2, TextView cancel) {
        this.rootView = rootView;
        this.option1 = option1;
        this.option2 = option2;
        this.cancel = cancel;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static DocPageRecognizeDialogBinding inflate(LayoutInflater inflater) {
        // No overload takes a parent, so the root is always inflated detached and the caller must
        // add it to a window or container.
        return bind(inflater.inflate(R.layout.doc_page_recognize_dialog, null, false));
    }

    public static DocPageRecognizeDialogBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException; an id absent from the tree
        // leaves its field null.
        return new DocPageRecognizeDialogBinding((LinearLayout) view, view.findViewById(R.id.option1),
                view.findViewById(R.id.option2), view.findViewById(R.id.cancel));
    }
}
