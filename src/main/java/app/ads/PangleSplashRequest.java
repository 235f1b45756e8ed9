/*
 * Fixed mediation splash request with a constant network name, slot id and app id, and an empty
 * last argument.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class PangleSplashRequest extends MediationSplashRequestInfo {
   public PangleSplashRequest() {
      super("pangle", "PANGLE_SLOT_ID", "PANGLE_APP_ID", "");
   }
}
