/*
 * Keeps the resumed value of a suspended AdLoader.refresh call and re-enters refresh(false, this)
 * so the loader can continue where it suspended.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public AdLoader savedLoader;
   public Object result;
   public final AdLoader loader;
   public int suspendFlags;

   public LoadContinuation(AdLoader loader, Continuation completion) {
      super(completion);
      this.loader = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.suspendFlags |= Integer.MIN_VALUE;
      return this.loader.refresh(false, this);
   }
}
