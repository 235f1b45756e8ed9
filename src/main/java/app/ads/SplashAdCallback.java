/*
 * Turns the ad SDK's splash load and show callbacks into AdEvent values on one channel, and closes
 * that channel when the ad ends. Load success sends LOADED. Render success registers this object
 * as the ad's show listener and shows the ad in the container. Show and click send events with the
 * network name, eCPM and ad type, and close sends CLOSED or SplashFailEvent before closing the
 * channel. Load and render failures log and close the channel with no event, which ends the flow
 * the channel feeds.
 */
package app.ads;

import android.view.ViewGroup;

import kotlin.text.StringsKt;
import kotlinx.coroutines.channels.SendChannel;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class SplashAdCallback implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {
   public final SendChannel channel;
   public final ViewGroup container;

   public SplashAdCallback(SendChannel channel, ViewGroup container) {
      this.channel = channel;
      this.container = container;
   }

   @Override
   public final void onSplashAdClick(CSJSplashAd ad) {
      if (ad != null) {
         MediationBaseManager manager = ad.getMediationManager();
         // Prefers the eCPM info of the ad actually shown and falls back to the best eCPM when
         // that is missing.
         MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
         MediationAdEcpmInfo info = showEcpm;
         if (showEcpm == null) {
            info = manager.getBestEcpm();
         }

         String sdkName;
         if (info != null) {
            sdkName = info.getSdkName();
         } else {
            sdkName = null;
         }

         if (sdkName == null) {
            sdkName = "";
         }

         float ecpm = 0.0F;
         if (info != null) {
            String ecpmText = info.getEcpm();
            if (ecpmText != null) {
               // Non-numeric text parses to null and leaves 0: "12.5" gives 12.5, "abc" gives 0,
               // and "-3" gives 0.
               Float parsed = StringsKt.toFloatOrNull(ecpmText);
               if (parsed != null) {
                  float value = parsed;
                  // negative eCPM values are reported as 0
                  if (!(value < 0.0F)) {
                     ecpm = value;
                  }
               }
            }
         }

         // An empty or unknown type becomes "splash": a ritType of "feed" stays "feed", while a
         // missing or unlisted one is sent as "splash".
         String type = AdUtils.orDefault(AdUtils.validRitType(info), "splash");
         SplashClickEvent event = new SplashClickEvent(sdkName, ecpm, type);
         AdChannels.sendEvent(this.channel, event);
      }
   }

   @Override
   public final void onSplashAdClose(CSJSplashAd ad, int closeType) {
      // Close type 1 counts as a normal close and any other value as a failure. The event is sent
      // before close because a closed channel accepts no more sends.
      if (closeType == 1) {
         AdChannels.sendEvent(this.channel, (AdEvent)SplashStateEvent.CLOSED);
         this.channel.close(null);
      } else {
         AdChannels.sendEvent(this.channel, (AdEvent)SplashFailEvent.INSTANCE);
         this.channel.close(null);
      }
   }

   @Override
   public final void onSplashAdShow(CSJSplashAd ad) {
      // Builds its event exactly as onSplashAdClick does but sends a SplashShowEvent, and a null
      // ad sends nothing.
      if (ad != null) {
         MediationBaseManager manager = ad.getMediationManager();
         MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
         MediationAdEcpmInfo info = showEcpm;
         if (showEcpm == null) {
            info = manager.getBestEcpm();
         }

         String sdkName;
         if (info != null) {
            sdkName = info.getSdkName();
         } else {
            sdkName = null;
         }

         if (sdkName == null) {
            sdkName = "";
         }

         float ecpm = 0.0F;
         if (info != null) {
            String ecpmText = info.getEcpm();
            if (ecpmText != null) {
               Float parsed = StringsKt.toFloatOrNull(ecpmText);
               if (parsed != null) {
                  float value = parsed;
                  // negative eCPM values are reported as 0
                  if (!(value < 0.0F)) {
                     ecpm = value;
                  }
               }
            }
         }

         String type = AdUtils.orDefault(AdUtils.validRitType(info), "splash");
         SplashShowEvent event = new SplashShowEvent(sdkName, ecpm, type);
         AdChannels.sendEvent(this.channel, event);
      }
   }

   @Override
   public final void onSplashLoadFail(CSJAdError error) {
      Integer code;
      if (error != null) {
         code = error.getCode();
      } else {
         code = null;
      }

      String message;
      if (error != null) {
         message = error.getMsg();
      } else {
         message = null;
      }

      // Null codes and messages print as "null", for example "[SplashAd] GM_onSplashLoadFail(null)
      // null".
      AdUtils.closeWithLog(this.channel, "[SplashAd] GM_onSplashLoadFail(" + code + ") " + message);
   }

   @Override
   public final void onSplashLoadSuccess(CSJSplashAd ad) {
      // Loading alone shows nothing; the view appears in onSplashRenderSuccess.
      AdChannels.sendEvent(this.channel, (AdEvent)SplashStateEvent.LOADED);
   }

   @Override
   public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
      Integer code;
      if (error != null) {
         code = error.getCode();
      } else {
         code = null;
      }

      String message;
      if (error != null) {
         message = error.getMsg();
      } else {
         message = null;
      }

      AdUtils.closeWithLog(this.channel, "[SplashAd] GM_onSplashRenderFail(" + code + ") " + message);
   }

   @Override
   public final void onSplashRenderSuccess(CSJSplashAd ad) {
      if (ad != null) {
         // Registered before showing, so this object is the ad's listener from the moment the ad
         // is shown.
         ad.setSplashAdListener((CSJSplashAd.SplashAdListener)this);
         ad.showSplashView(this.container);
      }
   }
}
