package app.ads;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import kotlinx.coroutines.channels.SendChannel;
import app.system.Log2;

public abstract class AdUtils {
   /**
    * The user id the ad requests carry ("user" + id). No user store is built yet, so it is empty.
    */
   public static final String userId() {
      return "";
   }

   /**
    * Ends a load that got no ad: logs why and closes the channel, so the loader's awaitClose
    * returns and the flow completes with no further event.
    */
   public static final void closeWithLog(SendChannel channel, String message) {
      Log2.log(null, message, null, false, 13);
      channel.close(null);
   }

   /**
    * Replaces an empty value with the default, e.g. "" with "splash" gives "splash".
    */
   public static final String orDefault(String value, String defaultValue) {
      return kotlin.jvm.internal.Intrinsics.areEqual(value, "") ? defaultValue : value;
   }

   public static final String validRitType(MediationAdEcpmInfo info) {
      String ritType;
      if (info != null) {
         ritType = info.getRitType();
      } else {
         ritType = null;
      }

      boolean empty;
      if (ritType != null && ritType.length() != 0) {
         empty = false;
      } else {
         empty = true;
      }

      // Null or empty input yields "", which orDefault then turns into the caller's default.
      if (empty) {
         return "";
      } else {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ritType, "value");
         // only the known ad types are passed through
         boolean known = kotlin.jvm.internal.Intrinsics.areEqual(ritType, "splash") || kotlin.jvm.internal.Intrinsics.areEqual(ritType, "reward_video")
                 || kotlin.jvm.internal.Intrinsics.areEqual(ritType, "interstitial") || kotlin.jvm.internal.Intrinsics.areEqual(ritType, "full_screen_interstitial")
                 || kotlin.jvm.internal.Intrinsics.areEqual(ritType, "feed") || kotlin.jvm.internal.Intrinsics.areEqual(ritType, "small_feed");
         return known ? ritType : "";
      }
   }
}
