/*
 * Wraps ad_vip_or_reward_dialog in typed fields. The one-argument inflate builds a detached tree,
 * and bind fills the seven child fields with plain findViewById lookups before the constructor
 * stores them.
 */
package app.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import appx.ad.FeedView;

import com.norvetor.scanner.R;

/**
 * View binding of ad_vip_or_reward_dialog: message, image or feed ad, join VIP, watch, sign in and
 * close.
 */
public final class AdVipOrRewardDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageClose;
    public final ImageView image;
    public final FeedView feedAd;
    public final TextView textMessage;
    public final LinearLayout linearJoinVip;
    public final LinearLayout linearWatch;
    public final TextView textLogin;

    /**
     * Stores the arguments as given. Any child field may be null when bind found no view with that
     * id.
     */
    public AdVipOrRewardDialogBinding(LinearLayout rootView, ImageView imageClose, ImageView image, FeedView feedAd,
            TextView textMessage, LinearLayout linearJoinVip, LinearLayout linearWatch, TextView textLogin) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.image = image;
        this.feedAd = feedAd;
        this.textMessage = textMessage;
        this.linearJoinVip = linearJoinVip;
        this.linearWatch = linearWatch;
        this.textLogin = textLogin;
    }

    // region @Override
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
    // endregion

    public static AdVipOrRewardDialogBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so no parent layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static AdVipOrRewardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the dialog's own root. A true flag then adds
        // it and needs a non-null parent.
        View root = inflater.inflate(R.layout.ad_vip_or_reward_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdVipOrRewardDialogBinding bind(View view) {
        // findViewById returns null for a missing id, and the null is stored without a check, so
        // the problem shows only when that field is first used. The root must be a LinearLayout,
        // or the cast throws.
        return new AdVipOrRewardDialogBinding((LinearLayout) view, view.findViewById(R.id.imageClose),
                view.findViewById(R.id.image), view.findViewById(R.id.feedAd), view.findViewById(R.id.textMessage),
                view.findViewById(R.id.linearJoinVip), view.findViewById(R.id.linearWatch),
                view.findViewById(R.id.textLogin));
    }
}
