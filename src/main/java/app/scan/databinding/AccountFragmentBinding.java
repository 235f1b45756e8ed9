/*
 * Wraps account_fragment in typed fields for the account page. inflate builds the tree, and bind
 * hands the lookup of the sign-out button and the four tiles to AccountBinder.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.ui.mine2.AccountBinder;
import appx.widget.ListTile;

import com.norvetor.scanner.R;

/**
 * View binding of account_fragment: the user name, ID, status and delete-account tiles and the
 * sign-out button. bind() is AccountBinder.
 */
public final class AccountFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView btnSignOut;
    public final ListTile tileAccountStatus;
    public final ListTile tileDeleteAccount;
    public final ListTile tileUserId;
    public final ListTile tileUsername;

    /**
     * Stores the given references as they are, without null checks, so any checking rests with its
     * caller.
     */
    public AccountFragmentBinding(LinearLayout rootView, TextView btnSignOut, ListTile tileAccountStatus, ListTile tileDeleteAccount, ListTile tileUserId, ListTile tileUsername) {
        this.rootView = rootView;
        this.btnSignOut = btnSignOut;
        this.tileAccountStatus = tileAccountStatus;
        this.tileDeleteAccount = tileDeleteAccount;
        this.tileUserId = tileUserId;
        this.tileUsername = tileUsername;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public static AccountFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so bind receives the layout's own root rather than the
        // parent. It is added to the parent afterwards only when asked, and then parent must not
        // be null.
        View root = inflater.inflate(R.layout.account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountFragmentBinding bind(View view) {
        return AccountBinder.INSTANCE.invoke(view);
    }
}
