// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
// The placeholder ads its loads fill with: a plain grey "Ad" view for splash, banner and feed, and
// an overlay over the activity for the full-screen and reward videos, which close after
// SHOW_MILLIS. Show, click and close go back through the app's own listeners. A reward video
// closes unrewarded; only a test's own call of PlaceholderAds.RewardVideo.endShowingRewarded()
// makes the one showing end rewarded.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class PlaceholderAds {
    /** How long a splash or video placeholder shows before it closes by itself. */
    public static final long SHOW_MILLIS = 3000;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** No bidding here: no eCPM is known. */
    static final MediationBaseManager NO_ECPM = new MediationBaseManager() {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return null;
        }

        @Override
        public MediationAdEcpmInfo getBestEcpm() {
            return null;
        }
    };

    private PlaceholderAds() {
    }

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.DKGRAY);
        view.setMinimumHeight(1);
        return view;
    }

    /** Calls onShow once the view is in a window, as an ad counts as shown when it is seen. */
    static void onAttached(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static View overlay(Activity activity) {
        View view = view(activity);
        view.setClickable(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static final class Splash implements CSJSplashAd {
        private SplashAdListener listener;

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_ECPM;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            View view = view(container.getContext());
            view.setOnClickListener(v -> listener.onSplashAdClick(this));
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            listener.onSplashAdShow(this);
            // The count-down ends: a normal close (type 1).
            MAIN.postDelayed(() -> listener.onSplashAdClose(this, 1), SHOW_MILLIS);
        }
    }

    static final class Banner implements TTNativeExpressAd {
        private final Context context;
        private ExpressAdInteractionListener listener;
        private View view;

        Banner(Context context) {
            this.context = context;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_ECPM;
        }

        /**
         * Ignored here, so the dislike callback never fires; the SDK calls it when the user
         * dismisses the ad.
         */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            View ad = view(context);
            view = ad;
            ad.setOnClickListener(v -> listener.onAdClicked(v, 1));
            onAttached(ad, () -> listener.onAdShow(ad, 1));
            // Reports the fixed size -1 by -2 and succeeds at once inside render, where the SDK
            // reports the rendered size in dp once rendering is done.
            listener.onRenderSuccess(ad, -1, -2);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        /**
         * Empty here, where the SDK releases the ad; the view and listener stay referenced.
         */
        @Override
        public void destroy() {
        }
    }

    static final class Feed implements TTFeedAd {
        private final Context context;
        private MediationExpressRenderListener listener;
        private View view;

        Feed(Context context) {
            this.context = context;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_ECPM;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            View ad = view(context);
            view = ad;
            ad.setOnClickListener(v -> listener.onAdClick());
            onAttached(ad, listener::onAdShow);
            listener.onRenderSuccess(ad, -1, -2, true);
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void destroy() {
        }
    }

    static final class FullScreenVideo implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_ECPM;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            View view = overlay(activity);
            view.setOnClickListener(v -> listener.onAdVideoBarClick());
            listener.onAdShow();
            // Never calls onVideoComplete or onSkippedVideo, which the SDK reports when the video
            // ends or is skipped.
            MAIN.postDelayed(() -> {
                remove(view);
                listener.onAdClose();
            }, SHOW_MILLIS);
        }
    }

    public static final class RewardVideo implements TTRewardVideoAd {
        private static RewardVideo showing;
        private RewardAdInteractionListener listener;
        private View view;
        private final Runnable closeUnrewarded = () -> end(false);

        /**
         * A test's own call: the reward video now showing plays to its end and grants its reward.
         * Returns false when none shows.
         */
        public static boolean endShowingRewarded() {
            RewardVideo ad = showing;
            if (ad == null) {
                return false;
            }
            MAIN.removeCallbacks(ad.closeUnrewarded);
            ad.end(true);
            return true;
        }

        @Override
        public MediationBaseManager getMediationManager() {
            return NO_ECPM;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            view = overlay(activity);
            view.setOnClickListener(v -> listener.onAdVideoBarClick());
            showing = this;
            listener.onAdShow();
            // Left alone, the placeholder is closed before its end: skipped, no reward.
            MAIN.postDelayed(closeUnrewarded, SHOW_MILLIS);
        }

        private void end(boolean rewarded) {
            showing = null;
            remove(view);
            if (rewarded) {
                listener.onVideoComplete();
                // Passes reward type 0 and a null Bundle, where the SDK passes a Bundle describing
                // the reward.
                listener.onRewardArrived(true, 0, null);
            } else {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        }
    }
}
