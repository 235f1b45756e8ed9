/*
 * Wraps the round progress dialog layout: the root LinearLayout, a cancel text, a
 * RoundProgressView and two labels. bind finds them by id once and keeps them as final fields, so
 * callers can update the progress without further lookups. Both inflate overloads end in bind.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import appx.widget.RoundProgressView;

import com.norvetor.scanner.R;

/**
 * View binding of round_progress_dialog: the round progress, its label and count, and cancel.
 */
public final class RoundProgressDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnCancel;
    public final RoundProgressView progressView;
    public final TextView textLabel;
    public final TextView textProgress;

    /**
     * Stores the views as given, with no checks; bind is the usual way to get them from an
     * inflated layout.
     */
    public RoundProgressDialogBinding(LinearLayout rootView, TextView btnCancel, RoundProgressView progressView, TextView textLabel, TextView textProgress) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.progressView = progressView;
        this.textLabel = textLabel;
        this.textProgress = textProgress;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, which suits a view that a dialog hosts itself.
     */
    public static RoundProgressDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RoundProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating, so passing true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.round_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to LinearLayout and looks up four children; an id the layout lacks yields a
     * null field.
     */
    public static RoundProgressDialogBinding bind(View view) {
        return new RoundProgressDialogBinding((LinearLayout) view, view.findViewById(R.id.btnCancel),
                view.findViewById(R.id.progressView), view.findViewById(R.id.textLabel), view.findViewById(R.id.textProgress));
    }
}
