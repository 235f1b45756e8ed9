/*
 * Resumption frame for CoroutineUtils.save: records the resumed value, then re-enters save with
 * itself and returns whatever it returns.
 */
package app.update;

import app.util.CoroutineUtils;

public final class SaveContinuation extends z8.c_2 {
  public Object result;
  public int label;

  protected SaveContinuation() {
    super(null);
  }

  @Override
  public Object invokeSuspend(Object v) {
    Object result = v;
    this.result = result;
    // mark the continuation as resumed
    label |= 0x80000000;
    return CoroutineUtils.save(0L, this);
  }
}
