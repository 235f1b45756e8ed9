/*
 * Collects ad events for a NativeAdView: each event cancels the held job and is then passed to the
 * view's onEvent listener through NativeAdView.dispatchEvent.
 */
package app.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class CancelCollector implements FlowCollector {
   public final int kind;
   public final Job job;
   public final NativeAdView owner;

   public CancelCollector(Job job, NativeAdView owner, int kind) {
      super();
      this.kind = kind;
      this.job = job;
      this.owner = owner;
   }

   /**
    * Cancel comes before dispatch, so the job has already been told to stop when the listener
    * runs; cancel(null) uses the default cancellation cause.
    */
   public final Object handleEvent(AdEvent event) {
      Unit done = Unit.INSTANCE;
      switch(this.kind) {
      default:
         this.job.cancel(null);
         NativeAdView.dispatchEvent(this.owner, event);
         break;
      case 0:
         this.job.cancel(null);
         NativeAdView.dispatchEvent(this.owner, event);
      }

      return done;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // Returns Unit without suspending, whichever kind is set.
      Unit done = Unit.INSTANCE;
      switch(this.kind) {
      default:
         this.handleEvent((AdEvent)value);
         return done;
      case 0:
         this.handleEvent((AdEvent)value);
         return done;
      }
   }
}
