package app.ads;

import android.app.Activity;

import java.util.HashMap;

import app.core.ActivityTracker;
import q9.r1_2;

/**
 * Process-wide holder of the shared coroutine scope and the slot-to-app-id cache.
 */
public final class AdManager {
   public static final AdManager INSTANCE;
   public static final v9.d_2 scope;
   public static final HashMap<AdSlotId, String> slotCache;
   public static boolean initialized;
   public final AdConfig adConfig = AdConfig.INSTANCE;

   static {
      AdManager instance = new AdManager();
      INSTANCE = instance;
      r1_2 job = m3.a_2.a();
      w9.d_2 defaultDispatcher = q9.n0_2.a;
      // The scope is created once when the class loads and is shared by every user of AdManager.
      scope = m3.b.a(job.plus(((r9.d_2)v9.o_2.a).d));
      slotCache = new HashMap<>();
   }

   public final SplashLoader getAdLoader() {
      this.adConfig.getClass();
      // This always returns the reward loader, never the splash loader.
      return AdConfig.rewardLoader;
   }

   public final Activity getActivity() {
      ActivityTracker tracker = ActivityTracker.INSTANCE;
      return ActivityTracker.getTopActivity();
   }
}
