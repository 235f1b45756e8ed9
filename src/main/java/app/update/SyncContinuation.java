/*
 * Resumption frame for CoroutineUtils.delay: records the resumed value and re-enters delay with
 * itself; delay and items are fields held on this frame.
 */
package app.update;

import app.util.CoroutineUtils;

import java.util.List;

public final class SyncContinuation extends z8.c_2 {
  public long delay;
  public List items;
  public Object result;
  public int label;

  protected SyncContinuation() {
    super(null);
  }

  @Override
  public Object invokeSuspend(Object v) {
    Object result = v;
    this.result = result;
    // mark the continuation as resumed
    label |= 0x80000000;
    return CoroutineUtils.delay(0L, this);
  }
}
