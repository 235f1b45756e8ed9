/*
 * Holds process-wide statics: a Handler on the main looper and two l_2 dispatchers, for
 * TaskConfig.MAIN and TaskConfig.IO, sharing one lock object; lock is set before the static block
 * runs because its declaration comes first.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

import t8.l_2;

public abstract class SchedulerHolder {
    public static final l_2 ioDispatcher;
    public static final l_2 mainDispatcher;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Object lock = new Object();

    static {
        TaskConfig taskConfig = TaskConfig.MAIN;
        Object obj = lock;
        mainDispatcher = new l_2(obj, taskConfig);
        ioDispatcher = new l_2(obj, TaskConfig.IO);
    }
}
