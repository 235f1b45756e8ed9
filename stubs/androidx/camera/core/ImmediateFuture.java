// CameraX stand-in (androidx.camera is not served here): a future that is already done, which the stand-in's
// asynchronous calls hand back.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ImmediateFuture<V> implements ListenableFuture<V> {
    private final V value;

    public ImmediateFuture(V value) {
        this.value = value;
    }

    @Override public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
    @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
    @Override public boolean isCancelled() { return false; }
    @Override public boolean isDone() { return true; }
    @Override public V get() { return value; }
    @Override public V get(long timeout, TimeUnit unit) { return value; }
}
