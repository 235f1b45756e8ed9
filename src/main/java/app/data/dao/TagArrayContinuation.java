/*
 * Keeps the Tag array and the resumed value for CoroutineUtils.insertTags while it is suspended.
 * invokeSuspend stores the value, flags resumption in the sign bit of stateBits and calls
 * insertTags again with this object.
 */
package app.data.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.CoroutineUtils;

public final class TagArrayContinuation extends ContinuationImpl {

   public Tag[] tags;

   public Object result;

   public int stateBits;

   protected TagArrayContinuation() {
      super(null);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      return CoroutineUtils.insertTags(null, null, this);
   }
}
