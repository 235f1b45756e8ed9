/*
 * Resumption frame for CoroutineUtils.reload: stores the resumed value in value, then re-enters
 * reload with itself and returns its result unchanged.
 */
package app.update;

import app.util.CoroutineUtils;

public final class ReloadContinuation extends z8.c_2 {
  public Object saved;
  public Object value;
  public int label;

  protected ReloadContinuation() {
    super(null);
  }

  @Override
  public Object invokeSuspend(Object v) {
    this.value = v;
    // mark the continuation as resumed
    this.label |= 0x80000000;
    return CoroutineUtils.reload(null, null, this);
  }
}
