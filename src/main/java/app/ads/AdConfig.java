/*
 * Builds, once at class load, one shared SdkAdLoader and wraps it in four AdFlowFactory and two
 * SplashLoader objects, and maps an ad slot id to the app id its requests use. slotIdToAppId reads
 * AdManager.slotCache first, so ids installed by AdManager.setSourceIds override the built-in
 * table. Only when no entry is cached does it match the slot id against five fixed groups. An id
 * found in neither place ends in an IllegalStateException, so callers may pass only cached or
 * listed slot ids.
 */
package app.ads;

public final class AdConfig {
   public static final AdConfig INSTANCE = new AdConfig();
   public static final AdFlowFactory bannerFactory;
   /**
    * Declared before the static block so it is already set when each factory and loader there is
    * built on it, because static initializers run in text order.
    */
   public static final SdkAdLoader adManagerHolder = new SdkAdLoader();
   public static final AdFlowFactory feedFactory;
   public static final SplashLoader rewardLoader;
   public static final SplashLoader splashLoader;
   public static final AdFlowFactory splashFactory;
   public static final AdFlowFactory adFlowFactory;

   static {
      bannerFactory = new AdFlowFactory(adManagerHolder);
      feedFactory = new AdFlowFactory(adManagerHolder);
      splashLoader = new SplashLoader(adManagerHolder);
      rewardLoader = new SplashLoader(adManagerHolder);
      splashFactory = new AdFlowFactory(adManagerHolder);
      adFlowFactory = new AdFlowFactory(adManagerHolder);
   }

   public static String slotIdToAppId(String slotId) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(slotId, "$receiver");
      AdManager.INSTANCE.getClass();
      // The key is a fresh AdSlotId, yet it finds entries stored under other AdSlotId objects
      // because AdSlotId compares and hashes by its apid string.
      String appId = (String)AdManager.slotCache.get(new AdSlotId(slotId));
      // A cached value wins over the fixed groups: after setSourceIds maps "1002-2-3" to "X", this
      // returns "X" instead of "CODE_ID_2".
      if (appId != null) {
         return appId;
      }

      // without a cached entry, fall back to the built-in id of the slot's group
      if (kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-1-1")) {
         return "CODE_ID_1";
      }

      // The 1002-2 ids are split between two groups: "1002-2-3" lands here, while "1002-2-4" falls
      // through to the next group.
      if (kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-1") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-3")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-9") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-10")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-11") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-12")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-13") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-15")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-16")) {
         return "CODE_ID_2";
      }

      if (kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-2") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-4")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-5") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-6")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-7") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-8")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-2-14")) {
         return "CODE_ID_3";
      }

      if (kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-1") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-2")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-3") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-4")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-5") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-6")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-7") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-8")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-9") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-10")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-11") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-12")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-13") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-14")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-3-15")) {
         return "CODE_ID_4";
      }

      if (kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-4-1") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-4-2")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-4-3") || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-4-4")
              || kotlin.jvm.internal.Intrinsics.areEqual(slotId, "1002-4-5")) {
         return "CODE_ID_5";
      }

      // Any other id with no cached entry, such as "1002-5-1" or "1002-2-17", reaches this throw.
      throw new IllegalStateException("Unreached");
   }
}
