package app.ads;

import android.app.Activity;

public final class SplashLoader {
   public final AdLoader adLoaderRef;

   public SplashLoader(SdkAdLoader loader) {
      this.adLoaderRef = loader;
   }

   /**
    * Both loaders check slotId and act before building the flow. Width and height are passed
    * through unchanged.
    */
   public t9.c_2 loadRewardVideo(String slotId, Activity act, int width, int height) {
      m3.a_2.x(slotId, "slotId");
      m3.a_2.x(act, "act");
      return a3.b.o(new FeedLoadJob2(this, act, slotId, width, height, null));
   }

   public t9.c_2 loadSplash(Activity act, String slotId) {
      m3.a_2.x(slotId, "slotId");
      m3.a_2.x(act, "act");
      return a3.b.o(new RewardVideoLoader(this, act, slotId, null));
   }
}
