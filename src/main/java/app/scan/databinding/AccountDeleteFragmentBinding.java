/*
 * Wraps account_delete_fragment in typed fields. inflate creates the tree and hands it to bind,
 * which delegates every child lookup and the construction of the result to AccountDeleteBinder.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.ui.mine2.AccountDeleteBinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.norvetor.scanner.R;

/**
 * View binding of account_delete_fragment: the terms text, the confirm box and the delete button.
 * bind() is AccountDeleteBinder.
 */
public final class AccountDeleteFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnDeleteAccount;
    public final MaterialCheckBox checkBoxAgree;
    public final TextView textContent;

    /**
     * Only stores the given views and checks none of them.
     */
    public AccountDeleteFragmentBinding(LinearLayout rootView, TextView btnDeleteAccount, MaterialCheckBox checkBoxAgree, TextView textContent) {
        this.rootView = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.checkBoxAgree = checkBoxAgree;
        this.textContent = textContent;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static AccountDeleteFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, and adding it afterwards
        // with addView keeps that root for bind. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.account_delete_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountDeleteFragmentBinding bind(View view) {
        // What happens when a view is missing depends on AccountDeleteBinder, not on this class.
        return AccountDeleteBinder.INSTANCE.invoke(view);
    }
}
