package app.ads;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public abstract class AdUtils {
   /**
    * Replaces an empty value with the default, e.g. "" with "splash" gives "splash".
    */
   public static final String orDefault(String value, String defaultValue) {
      return m3.a_2.o(value, "") ? defaultValue : value;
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
         m3.a_2.x(ritType, "value");
         // only the known ad types are passed through
         boolean known = m3.a_2.o(ritType, "splash") || m3.a_2.o(ritType, "reward_video")
                 || m3.a_2.o(ritType, "interstitial") || m3.a_2.o(ritType, "full_screen_interstitial")
                 || m3.a_2.o(ritType, "feed") || m3.a_2.o(ritType, "small_feed");
         return known ? ritType : "";
      }
   }
}
