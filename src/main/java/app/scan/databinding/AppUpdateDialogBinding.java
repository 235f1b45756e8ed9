/*
 * Wraps app_update_dialog in typed fields for the update dialog. inflate creates the tree, bind
 * looks up the twelve children by id and throws on the first missing one, and the constructor only
 * stores the results. getRoot gives back the ConstraintLayout root. Among the fields,
 * groupProgress is a ConstraintLayout Group, which sets the visibility of the views it references
 * in the layout rather than containing them.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import appx.widget.ProgressTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of app_update_dialog: the update dialog: release note, download progress and its Ignore / Exit / Update / Cancel / Back buttons.
 */
public final class AppUpdateDialogBinding implements ViewBinding {
    /**
     * bind casts the given view to ConstraintLayout, so a layout with another root type throws
     * ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final ImageView background;
    /**
     * A Group is itself a view found by id. Setting its visibility applies to every view it
     * references, so all of them can be shown or hidden with one call.
     */
    public final Group groupProgress;
    public final ImageView imageCancel;
    public final ProgressBar progress;
    public final ProgressTextView progressAnim;
    public final ScrollView scrollView;
    public final TextView textDownloadBack;
    public final TextView textDownloadCancel;
    public final TextView textExit;
    public final TextView textIgnore;
    public final TextView textNote;
    public final TextView textUpdate;

    /**
     * Takes the thirteen views in the same order as the fields, the order in which bind passes
     * them, and performs no checks.
     */
    public AppUpdateDialogBinding(ConstraintLayout rootView, ImageView background, Group groupProgress, ImageView imageCancel, ProgressBar progress, ProgressTextView progressAnim, ScrollView scrollView, TextView textDownloadBack, TextView textDownloadCancel, TextView textExit, TextView textIgnore, TextView textNote, TextView textUpdate) {
        this.rootView = rootView;
        this.background = background;
        this.groupProgress = groupProgress;
        this.imageCancel = imageCancel;
        this.progress = progress;
        this.progressAnim = progressAnim;
        this.scrollView = scrollView;
        this.textDownloadBack = textDownloadBack;
        this.textDownloadCancel = textDownloadCancel;
        this.textExit = textExit;
        this.textIgnore = textIgnore;
        this.textNote = textNote;
        this.textUpdate = textUpdate;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks each of the twelve children in turn and stops at the first missing one, so one call
     * reports at most one missing id. All fields are non-null when it returns.
     */
    public static AppUpdateDialogBinding bind(View view) {
        // Holds the id being looked up so the shared error message can name it.
        int id;
        id = R.id.background;
        // ViewBindings.findChildViewById searches only the descendants of view and returns null
        // when none has the id.
        ImageView background = ViewBindings.findChildViewById(view, id);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.groupProgress;
        // The Group is looked up and checked like any other child, so a layout without it fails
        // here.
        Group groupProgress = ViewBindings.findChildViewById(view, id);
        if (groupProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.imageCancel;
        ImageView imageCancel = ViewBindings.findChildViewById(view, id);
        if (imageCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.progress;
        ProgressBar progress = ViewBindings.findChildViewById(view, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.progressAnim;
        // The generic result is cast on assignment, so a view with this id that is not a
        // ProgressTextView throws ClassCastException.
        ProgressTextView progressAnim = ViewBindings.findChildViewById(view, id);
        if (progressAnim == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textDownloadBack;
        TextView textDownloadBack = ViewBindings.findChildViewById(view, id);
        if (textDownloadBack == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textDownloadCancel;
        TextView textDownloadCancel = ViewBindings.findChildViewById(view, id);
        if (textDownloadCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textExit;
        TextView textExit = ViewBindings.findChildViewById(view, id);
        if (textExit == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textIgnore;
        TextView textIgnore = ViewBindings.findChildViewById(view, id);
        if (textIgnore == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textNote;
        TextView textNote = ViewBindings.findChildViewById(view, id);
        if (textNote == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.textUpdate;
        TextView textUpdate = ViewBindings.findChildViewById(view, id);
        if (textUpdate == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The arguments follow the constructor's order. Swapping two TextViews, such as textExit
        // and textIgnore, would still compile but bind the wrong views.
        return new AppUpdateDialogBinding((ConstraintLayout) view, background, groupProgress, imageCancel, progress, progressAnim, scrollView, textDownloadBack, textDownloadCancel, textExit, textIgnore, textNote, textUpdate);
    }

    public static AppUpdateDialogBinding inflate(LayoutInflater inflater) {
        // A null parent and false give a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    public static AppUpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the result is the layout root itself rather than the parent. With
        // attachToParent true the root is added afterwards, and parent must not be null.
        View root = inflater.inflate(R.layout.app_update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
