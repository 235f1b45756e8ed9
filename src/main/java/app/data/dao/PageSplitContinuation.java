/*
 * Carries the locals of AppUtils.loadTimestampBatch across suspensions. These are the DocPage
 * input array, the database, three ArrayLists named batch, pending and results, and an index and
 * count. invokeSuspend stores the resumed value, sets the sign bit of stateBits and calls the
 * function again.
 */
package app.data.dao;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.AppUtils;

public final class PageSplitContinuation extends ContinuationImpl {
   public DocPage[] items;
   public AppDatabase source;

   public ArrayList batch;
   public int count;
   public int index;
   public ArrayList pending;
   public Object result;
   public ArrayList results;
   public int stateBits;

   protected PageSplitContinuation() {
      super(null);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.stateBits |= Integer.MIN_VALUE;
      return AppUtils.loadTimestampBatch(null, null, this);
   }
}
