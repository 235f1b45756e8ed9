/*
 * Binds the single-field edit dialog layout. An inflate overload builds the tree without
 * attaching. bind then finds the title, subtitle, edit field and delete icon by id under the root
 * and passes them to the constructor, which only stores them. All fields are public and final, so
 * the references are fixed once bind returns.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvetor.scanner.R;

/**
 * View binding of dialog_single_edit: title, subtitle, the edit field and its clear icon.
 */
public final class DialogSingleEditBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final EditText editText;
    public final ImageView imageDelete;

    public DialogSingleEditBinding(LinearLayout rootView, TextView textTitle, TextView textSubtitle, EditText editText, ImageView imageDelete) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.editText = editText;
        this.imageDelete = imageDelete;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static DialogSingleEditBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static DialogSingleEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_edit, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSingleEditBinding bind(View view) {
        // The root must be a LinearLayout or the cast throws ClassCastException. A missing id
        // leaves that field null, because findViewById returns null.
        return new DialogSingleEditBinding((LinearLayout) view, view.findViewById(R.id.textTitle),
                view.findViewById(R.id.textSubtitle), view.findViewById(R.id.editText), view.findViewById(R.id.imageDelete));
    }
}
