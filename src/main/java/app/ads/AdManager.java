/*
 * Keeps the app-wide ad state in statics: a coroutine scope, the slot-to-app-id cache that
 * AdConfig.slotIdToAppId reads first, and an initialized flag. setSourceIds replaces the cache,
 * getAdLoader hands out AdConfig.rewardLoader, and getActivity returns the top activity that
 * ActivityTracker reports.
 */
package app.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.core.ActivityTracker;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AdManager {
   public static final AdManager INSTANCE;
   public static final CoroutineScope scope;
   public static final HashMap<AdSlotId, String> slotCache;
   public static boolean initialized;
   public final AdConfig adConfig = AdConfig.INSTANCE;

   static {
      AdManager instance = new AdManager();
      INSTANCE = instance;
      // A supervisor job keeps one failed child coroutine from cancelling the scope and its other
      // children.
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
      slotCache = new HashMap<>();
   }

   public final SplashLoader getAdLoader() {
      this.adConfig.getClass();
      return AdConfig.rewardLoader;
   }

   /**
    * Replaces the cached slot-to-app-id entries with the ids the ad rules name.
    */
   public static final void setSourceIds(Map<String, String> ids) {
      // Clearing first drops ids absent from the new map, so lookups for them go back to the
      // built-in groups.
      slotCache.clear();
      for (Map.Entry<String, String> entry : ids.entrySet()) {
         slotCache.put(new AdSlotId(entry.getKey()), entry.getValue());
      }
   }

   public final Activity getActivity() {
      ActivityTracker tracker = ActivityTracker.INSTANCE;
      return ActivityTracker.getTopActivity();
   }
}
