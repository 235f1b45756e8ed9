package app.ads;

/**
 * Holds ad loaders and flow factories that all share one SdkAdLoader.
 */
public final class AdConfig {
   public static final AdConfig INSTANCE = new AdConfig();
   public static final AdFlowFactory bannerFactory;
   public static final SdkAdLoader adManagerHolder = new SdkAdLoader();
   public static final AdFlowFactory feedFactory;
   public static final SplashLoader rewardLoader;
   public static final SplashLoader splashLoader;
   public static final AdFlowFactory splashFactory;

   static {
      // adManagerHolder is initialized in its declaration before this block runs, so every factory
      // and loader gets the same non-null instance.
      bannerFactory = new AdFlowFactory(adManagerHolder);
      feedFactory = new AdFlowFactory(adManagerHolder);
      splashLoader = new SplashLoader(adManagerHolder);
      rewardLoader = new SplashLoader(adManagerHolder);
      splashFactory = new AdFlowFactory(adManagerHolder);
   }

   public static String slotIdToAppId(String slotId) {
      // The receiver is checked non-null before the cache lookup.
      m3.a_2.x(slotId, "$receiver");
      AdManager.INSTANCE.getClass();
      // A cached app id takes precedence over the built-in table below. The key is wrapped in
      // AdSlotId, so the lookup compares apid strings.
      String appId = (String)AdManager.slotCache.get(new AdSlotId(slotId));
      if (appId != null) {
         return appId;
      }

      // without a cached entry, fall back to the built-in id of the slot's group
      if (m3.a_2.o(slotId, "1002-1-1")) {
         return "CODE_ID_1";
      }

      // Each group below maps a fixed set of slot ids to one id. A slot must appear in exactly one
      // group.
      if (m3.a_2.o(slotId, "1002-2-1") || m3.a_2.o(slotId, "1002-2-3")
              || m3.a_2.o(slotId, "1002-2-9") || m3.a_2.o(slotId, "1002-2-10")
              || m3.a_2.o(slotId, "1002-2-11") || m3.a_2.o(slotId, "1002-2-12")
              || m3.a_2.o(slotId, "1002-2-13") || m3.a_2.o(slotId, "1002-2-15")
              || m3.a_2.o(slotId, "1002-2-16")) {
         return "CODE_ID_2";
      }

      if (m3.a_2.o(slotId, "1002-2-2") || m3.a_2.o(slotId, "1002-2-4")
              || m3.a_2.o(slotId, "1002-2-5") || m3.a_2.o(slotId, "1002-2-6")
              || m3.a_2.o(slotId, "1002-2-7") || m3.a_2.o(slotId, "1002-2-8")
              || m3.a_2.o(slotId, "1002-2-14")) {
         return "CODE_ID_3";
      }

      if (m3.a_2.o(slotId, "1002-3-1") || m3.a_2.o(slotId, "1002-3-2")
              || m3.a_2.o(slotId, "1002-3-3") || m3.a_2.o(slotId, "1002-3-4")
              || m3.a_2.o(slotId, "1002-3-5") || m3.a_2.o(slotId, "1002-3-6")
              || m3.a_2.o(slotId, "1002-3-7") || m3.a_2.o(slotId, "1002-3-8")
              || m3.a_2.o(slotId, "1002-3-9") || m3.a_2.o(slotId, "1002-3-10")
              || m3.a_2.o(slotId, "1002-3-11") || m3.a_2.o(slotId, "1002-3-12")
              || m3.a_2.o(slotId, "1002-3-13") || m3.a_2.o(slotId, "1002-3-14")
              || m3.a_2.o(slotId, "1002-3-15")) {
         return "CODE_ID_4";
      }

      if (m3.a_2.o(slotId, "1002-4-1") || m3.a_2.o(slotId, "1002-4-2")
              || m3.a_2.o(slotId, "1002-4-3") || m3.a_2.o(slotId, "1002-4-4")
              || m3.a_2.o(slotId, "1002-4-5")) {
         return "CODE_ID_5";
      }

      // Any slot id outside the listed groups is an error, e.g. "1002-2-17" throws here.
      throw new IllegalStateException("Unreached");
   }
}
