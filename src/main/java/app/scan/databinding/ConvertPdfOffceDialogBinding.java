/*
 * Wraps the inflated conversion-progress sheet and holds direct references to its views: the
 * source row, the progress group, the success and failure groups, and every button. Either inflate
 * overload builds the view tree and hands it to bind. bind casts the root and lets the private
 * constructor do each lookup once. getRoot then returns that same root for the caller to show. All
 * fields are final, so the references stay fixed for the binding's life.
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
 * View binding of layout convert_pdf_offce_dialog: the conversion progress sheet (source, progress, result, and its buttons: cancel, continue in the background, retry, open, close).
 */
public final class ConvertPdfOffceDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Points to the same LinearLayout as rootView, not to a child looked up by id.
     */
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final LinearLayout sourceLayout;
    public final ImageView sourceIcon;
    public final TextView sourceName;
    public final ImageView progressIcon;
    public final TextView progressTitle;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView tipText;
    public final TextView progressTips;
    public final LinearLayout successLayout;
    public final LinearLayout failLayout;
    public final ImageView resultIcon;
    public final TextView resultName;
    public final TextView resultTitle;
    public final TextView resultTips;
    public final TextView cancelButton;
    public final TextView backgroundButton;
    public final TextView hideButton;
    public final TextView retryButton;
    public final TextView openButton;
    public final TextView shareButton;
    public final TextView saveButton;
    public final TextView doneButton;
    public final ImageView closeButton;

    /**
     * Each lookup uses findViewById on the root, which returns null when no view in the tree
     * carries that id, so a field whose id is absent stays null. The generic result is cast to the
     * field's type, so a view of another class under one of these ids throws ClassCastException
     * here.
     */
    private ConvertPdfOffceDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView;
        this.titleText = rootView.findViewById(R.id.titleText);
        this.sourceLayout = rootView.findViewById(R.id.sourceLayout);
        this.sourceIcon = rootView.findViewById(R.id.sourceIcon);
        this.sourceName = rootView.findViewById(R.id.sourceName);
        this.progressIcon = rootView.findViewById(R.id.progressIcon);
        this.progressTitle = rootView.findViewById(R.id.progressTitle);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.progressText = rootView.findViewById(R.id.progressText);
        this.tipText = rootView.findViewById(R.id.tipText);
        this.progressTips = rootView.findViewById(R.id.progressTips);
        this.successLayout = rootView.findViewById(R.id.successLayout);
        this.failLayout = rootView.findViewById(R.id.failLayout);
        this.resultIcon = rootView.findViewById(R.id.resultIcon);
        this.resultName = rootView.findViewById(R.id.resultName);
        this.resultTitle = rootView.findViewById(R.id.resultTitle);
        this.resultTips = rootView.findViewById(R.id.resultTips);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
        this.backgroundButton = rootView.findViewById(R.id.backgroundButton);
        this.hideButton = rootView.findViewById(R.id.hideButton);
        this.retryButton = rootView.findViewById(R.id.retryButton);
        this.openButton = rootView.findViewById(R.id.openButton);
        this.shareButton = rootView.findViewById(R.id.shareButton);
        this.saveButton = rootView.findViewById(R.id.saveButton);
        this.doneButton = rootView.findViewById(R.id.doneButton);
        this.closeButton = rootView.findViewById(R.id.closeButton);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add getRoot to a window or
     * container itself.
     */
    public static ConvertPdfOffceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false and adds the root afterwards. The inflater can
     * still use parent to build the root's layout params, while the add happens only on request.
     * bind then runs on the new root in both cases.
     */
    public static ConvertPdfOffceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.convert_pdf_offce_dialog, parent, false);
        // parent must be non-null when attachToParent is true, or this call throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The view must be the LinearLayout root of this layout; a root of any other class throws
     * ClassCastException at the cast.
     */
    public static ConvertPdfOffceDialogBinding bind(View rootView) {
        return new ConvertPdfOffceDialogBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
