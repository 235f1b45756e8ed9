/*
 * Resumption frame for QuotaChecker.run. invokeSuspend stores the resumed value and calls run
 * again with itself. It returns COROUTINE_SUSPENDED unchanged and otherwise wraps the result in
 * r1.i_2. value and request are fields held on this frame.
 */
package app.update;

import app.core.InterceptorChain;

public final class LoadFolderContinuation extends z8.c_2 {
  public Object value;
  public InterceptorChain request;
  public Object result;
  public int label;
  public final QuotaChecker source;

  public LoadFolderContinuation(QuotaChecker source, x8.d_2 completion) {
    super(completion);
    this.source = source;
  }

  @Override
  public Object invokeSuspend(Object v) {
    Object result = v;
    this.result = result;
    // mark the continuation as resumed
    label |= 0x80000000;
    result = source.run(null, this);
    if (result == y8.a_2.COROUTINE_SUSPENDED) {
      return result;
    } else {
      return new r1.i_2(result);
    }
  }
}
