/*
 * Binds mine_fragment, a ScrollView root with user, member and menu views, to one holder of
 * fifteen typed fields. bind resolves every view through the private find helper, which throws on
 * any absent id, so a binding built by bind has no null field. inflate inflates detached,
 * optionally attaches, then calls bind.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvetor.scanner.R;

/**
 * View binding of mine_fragment: the user card, the member card with the OCR count, and the menu
 * tiles (settings, account, help, about).
 */
public final class MineFragmentBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView btnMemberJoin;
    public final TextView btnVipCenter;
    /**
     * groupMember and the four item fields are typed as plain View, so any widget class fits them.
     * Callers must cast to use anything class-specific.
     */
    public final View groupMember;
    public final ImageView imageAvatar;
    public final ImageView imageMemberVip;
    public final ImageView imageVip;
    public final View itemAbout;
    public final View itemAccount;
    public final View itemHelp;
    public final View itemSettings;
    public final TextView textId;
    public final TextView textMemberDesc;
    public final TextView textMemberType;
    public final TextView textName;
    public final TextView textOcrTimes;

    public MineFragmentBinding(ScrollView rootView, TextView btnMemberJoin, TextView btnVipCenter, View groupMember, ImageView imageAvatar, ImageView imageMemberVip, ImageView imageVip, View itemAbout, View itemAccount, View itemHelp, View itemSettings, TextView textId, TextView textMemberDesc, TextView textMemberType, TextView textName, TextView textOcrTimes) {
        this.rootView = rootView;
        this.btnMemberJoin = btnMemberJoin;
        this.btnVipCenter = btnVipCenter;
        this.groupMember = groupMember;
        this.imageAvatar = imageAvatar;
        this.imageMemberVip = imageMemberVip;
        this.imageVip = imageVip;
        this.itemAbout = itemAbout;
        this.itemAccount = itemAccount;
        this.itemHelp = itemHelp;
        this.itemSettings = itemSettings;
        this.textId = textId;
        this.textMemberDesc = textMemberDesc;
        this.textMemberType = textMemberType;
        this.textName = textName;
        this.textOcrTimes = textOcrTimes;
    }

    @Override
    public final ScrollView getRoot() {
        return rootView;
    }

    public static MineFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mine_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MineFragmentBinding bind(View view) {
        // Arguments must follow the constructor's parameter order. find's type is inferred from
        // each parameter, so two views of the same type, such as two TextViews, could be swapped
        // without a compile error.
        return new MineFragmentBinding((ScrollView) view,
            find(view, R.id.btnMemberJoin), find(view, R.id.btnVipCenter), find(view, R.id.groupMember),
            find(view, R.id.imageAvatar), find(view, R.id.imageMemberVip), find(view, R.id.imageVip),
            find(view, R.id.itemAbout), find(view, R.id.itemAccount), find(view, R.id.itemHelp),
            find(view, R.id.itemSettings),
            find(view, R.id.textId), find(view, R.id.textMemberDesc), find(view, R.id.textMemberType),
            find(view, R.id.textName), find(view, R.id.textOcrTimes));
    }

    /**
     * The caller's target type fixes T, so a view of the wrong class fails with ClassCastException
     * at the call in bind rather than inside this method.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The full resource name, in the form package:id/textName, tells which required view
            // is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
