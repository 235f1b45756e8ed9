package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.functions.Function2;

public final class AdFlowFactory {
   public final AdLoader loader;

   public AdFlowFactory(SdkAdLoader loader) {
      super();
      this.loader = loader;
   }

   /**
    * Each method wraps a new job holding this factory and the arguments. Argument order differs
    * per method, so slotId is second here but first below. The two-argument loadBanner is the
    * full-screen (interstitial) load its callers ask for with the "1002-4-*" slots.
    */
   public Flow loadBanner(Activity act, String slotId) {
      return FlowKt.channelFlow((Function2) new FullScreenVideoLoader(this, act, slotId));
   }

   public Flow loadBanner(String slotId, Activity act, int adWidth, int adHeight) {
      return FlowKt.channelFlow((Function2) new BannerLoadJob2(this, act, slotId, adWidth, adHeight));
   }

   public Flow loadFeed(String slotId, Activity act, int adWidth, int adHeight) {
      return FlowKt.channelFlow((Function2) new FeedLoadJob2(this, act, slotId, adWidth, adHeight));
   }

   public Flow loadSplash(String slotId, Activity act, ViewGroup v, int adWidth, int adHeight) {
      return FlowKt.channelFlow((Function2) new SplashAdLoader(this, act, slotId, adWidth, adHeight, v));
   }
}
