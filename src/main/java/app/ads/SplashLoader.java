package app.ads;

import android.app.Activity;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SplashLoader {
   public final AdLoader adLoaderRef;

   public SplashLoader(SdkAdLoader loader) {
      this.adLoaderRef = loader;
   }

   /**
    * Both loaders check slotId and act before building the flow. A reward video takes no size,
    * so width and height are not used.
    */
   public Flow loadRewardVideo(String slotId, Activity act, int width, int height) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slotId, "slotId");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "act");
      return FlowKt.channelFlow((Function2) new RewardVideoLoader(this, act, slotId));
   }

   public Flow loadSplash(Activity act, String slotId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slotId, "slotId");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "act");
      return FlowKt.channelFlow((Function2) new RewardVideoLoader(this, act, slotId));
   }
}
