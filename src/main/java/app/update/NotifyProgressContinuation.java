/*
 * Resumption frame for AppUpdater.showDownloadProgress. invokeSuspend stores the resumed value and
 * calls it again with owner, progress 0 and itself. It returns that result as is, without the
 * r1.i_2 wrapping.
 */
package app.update;

import androidx.core.app.NotificationCompat;

public final class NotifyProgressContinuation extends z8.c_2 {
  public AppUpdater notifier;
  public NotificationCompat.Builder builder;
  public Object result;
  public int label;
  public final AppUpdater owner;

  public NotifyProgressContinuation(AppUpdater owner, x8.d_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object v) {
    Object result = v;
    this.result = result;
    // mark the continuation as resumed
    label |= 0x80000000;
    return AppUpdater.showDownloadProgress(owner, 0.0f, this);
  }
}
