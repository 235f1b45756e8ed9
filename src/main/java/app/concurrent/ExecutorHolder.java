/*
 * Shares one single-thread executor, which runs background tasks one at a time in submission
 * order, and one main-thread Handler.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
   public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
