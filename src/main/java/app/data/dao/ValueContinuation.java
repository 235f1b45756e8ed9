/*
 * Holds one saved object and the resumed value for AppUtils.searchPagesByOcr across a suspension.
 * invokeSuspend records the value, sets the sign bit of stateBits and re-enters that function with
 * this object.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.AppUtils;

public final class ValueContinuation extends ContinuationImpl {
   public Object first;
   public Object result;
   public int stateBits;

   protected ValueContinuation() {
      super(null);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      return AppUtils.searchPagesByOcr(null, null, this);
   }
}
