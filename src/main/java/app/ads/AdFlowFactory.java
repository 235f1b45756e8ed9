package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import kotlinx.coroutines.flow.Flow;
import app.util.CoroutineUtils;

public final class AdFlowFactory {
   public final AdLoader loader;

   public AdFlowFactory(SdkAdLoader loader) {
      super();
      this.loader = loader;
   }

   /**
    * Each method wraps a new job holding this factory, the arguments and a trailing null. Argument
    * order differs per method, so slotId is second here but first below.
    */
   public Flow loadBanner(Activity act, String slotId) {
      return CoroutineUtils.flow(new FullScreenVideoLoader(this, act, slotId, null));
   }

   public Flow loadFeed(String slotId, Activity act, ViewGroup v, int adWidth, int adHeight) {
      return CoroutineUtils.flow(new SplashAdLoader(this, act, slotId, adWidth, adHeight, v, null));
   }

   public Flow loadSplash(String slotId, Activity act, int adWidth, int adHeight) {
      return CoroutineUtils.flow(new BannerLoadJob2(this, act, slotId, adWidth, adHeight, null));
   }
}
