/*
 * A continuation that records the result it resumes with and marks its label before calling
 * CoroutineUtils.delay with zero time and itself.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.util.CoroutineUtils;

/**
 * 挂起函数状态机
 */
public final class SuspendStateMachine extends ContinuationImpl {
   public Object result;
   public int label;
   public Object state;

   protected SuspendStateMachine() {
      super(null);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit so label turns negative while its lower bits keep their value.
      this.label |= Integer.MIN_VALUE;
      return CoroutineUtils.delay(null, 0L, this);
   }
}
