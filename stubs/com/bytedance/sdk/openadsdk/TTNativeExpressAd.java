// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
// Only the members the app calls; every load fills with a plain placeholder ad (PlaceholderAds) and
// reports show/click/close through the app's listeners. A reward video closes unrewarded.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    MediationBaseManager getMediationManager();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    View getExpressAdView();

    void destroy();
}
