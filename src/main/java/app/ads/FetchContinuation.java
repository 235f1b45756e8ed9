/*
 * Carries the resumed value of a suspended SdkAdLoader.initSdk call and re-enters initSdk with
 * itself, passing null as the first argument each time.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   public final SdkAdLoader loader;
   public Object result;
   public int suspendFlags;

   public FetchContinuation(SdkAdLoader loader, Continuation completion) {
      super(completion);
      this.loader = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit before re-entry, marking the continuation as resumed.
      this.suspendFlags |= Integer.MIN_VALUE;
      return this.loader.initSdk(null, this);
   }
}
