/*
 * Holds the resumed value of a suspended StateCollector.handleState call and calls handleState(0,
 * this) again to continue it.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitContinuation extends ContinuationImpl {
   /**
    * Slot for a collector kept across the suspension; this class itself only sets result and
    * suspendFlags.
    */
   public StateCollector savedCollector;
   public Object result;
   public final StateCollector collector;
   public int suspendFlags;

   public InitContinuation(StateCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.suspendFlags |= Integer.MIN_VALUE;
      return this.collector.handleState(0, this);
   }
}
