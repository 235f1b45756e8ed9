// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served here.
// Only the members the app calls; every load fills with a plain placeholder ad (PlaceholderAds) and
// reports show/click/close through the app's listeners. A reward video closes unrewarded.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public static final class Builder {
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
