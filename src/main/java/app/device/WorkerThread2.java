/*
 * One Thread subclass whose run does one of four jobs, chosen by mode and set by the constructor
 * used: mode 0 hosts a looper for a HandlerHolder, mode 1 runs a given Runnable and logs anything
 * it throws, mode 2 prunes local records and uploads stored crashes under a file lock, and any
 * other mode drives a w3_2 service's channel and reports its failure.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.proguard.ag;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.ap;
import com.tencent.bugly.proguard.as;
import com.tencent.bugly.proguard.at;

import i4.j_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.messaging.e4_2;
import app.messaging.g4;
import app.messaging.s3_2;
import app.messaging.w3_2;
import app.messaging.y_2;

public final class WorkerThread2 extends Thread {

    /**
     * Selects the branch in run; target is cast to the type that branch expects, so mode and
     * target must match or run fails with ClassCastException.
     */
    public final int mode;
    public final Object target;

    public WorkerThread2(Object obj, String str, int i) {
        super(str);
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        List toUpload;
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                Looper.prepare();
                HandlerHolder handlerHolder = (HandlerHolder) obj;
                Looper myLooper = Looper.myLooper();
                m3.a_2.u(myLooper);
                // The handler is stored before countDown, so a thread released by readyLatch sees
                // it; loop then blocks this thread until the looper quits.
                handlerHolder.handler = new Handler(myLooper);
                ((HandlerHolder) obj).readyLatch.countDown();
                Looper.loop();
                return;
            case 1:
                try {
                    // Runs the Runnable given to the Thread constructor; any Throwable is logged
                    // under ThreadUtils and ends the thread instead of reaching the
                    // uncaught-exception handler.
                    super.run();
                    return;
                } catch (Throwable th2) {
                    Log.e("ThreadUtils", "Request threw uncaught throwable", th2);
                    return;
                }
            case 2:
                // Drops local records older than a week, then uploads at most the 20 newest crashes.
                at crashHandler = (at) obj;
                // If the lock file cannot be taken, nothing is pruned or uploaded and no unlock is
                // attempted.
                if (!ap.a(at.b(crashHandler), "local_crash_lock")) {
                    al.c("Failed to lock file for uploading local crash.");
                    return;
                }
                ag store = ag.a_2.a();
                List localData = ag.a();
                if (localData != null && !localData.isEmpty()) {
                    al.c("sla load local data list size:%s", Integer.valueOf(localData.size()));
                    Iterator it = localData.iterator();
                    ArrayList expired = new ArrayList();
                    while (it.hasNext()) {
                        ag.b item = (ag.b) it.next();
                        // 604800000 is 7 × 24 × 3,600 × 1,000; items whose b is below ap.b() minus
                        // that are removed from localData through the iterator and collected into
                        // expired.
                        if (item.b < ap.b() - 604800000L) {
                            al.c("sla local data is expired:%s", item.c);
                            expired.add(item);
                            it.remove();
                        }
                    }
                    ag.d(expired);
                    store.b(localData);
                } else {
                    al.c("sla local data is null");
                }
                List crashList = as.a();
                if (crashList == null || crashList.size() <= 0) {
                    al.c("no crash need to be uploaded at this start");
                } else {
                    al.c("Size of crash list: %s", Integer.valueOf(crashList.size()));
                    int size = crashList.size();
                    // With more than 20 crashes the list is sorted in natural order and the last
                    // 20 are taken from the end: for 25 entries, indices 24 down to 5.
                    if (size > 20) {
                        ArrayList newest = new ArrayList();
                        Collections.sort(crashList);
                        for (int index = 0; index < 20; index++) {
                            newest.add(crashList.get((size - 1) - index));
                        }
                        toUpload = newest;
                    } else {
                        toUpload = crashList;
                    }
                    crashHandler.s.a(toUpload, 0L, false, false, false);
                }
                // Unlocks the same file whichever branch above ran, after the upload call returns.
                ap.b(at.b(crashHandler), "local_crash_lock");
                return;
            default:
                try {
                    s3_2 channel = ((w3_2) obj).w;
                    channel.getClass();
                    try {
                        channel.d();
                        return;
                    } catch (IOException e) {
                        // An IOException is ignored when channel.g is set; otherwise it is
                        // rethrown to the outer catch.
                        if (channel.g) {
                            return;
                        }
                        throw e;
                    }
                } catch (Exception exception) {
                    e4_2 service = (w3_2) obj;
                    service.getClass();
                    y_2.i();
                    // Any failure is reported by posting a g4 holding the service, 9 and the
                    // exception through service.s.
                    service.s.a(new g4(service, 9, exception));
                    return;
                }
        }
    }

    public WorkerThread2(at crashHandler) {
        super();
        this.mode = 2;
        this.target = crashHandler;
    }

    public WorkerThread2(j_2 owner, Runnable runnable, String str) {
        super(runnable, str);
        this.mode = 1;
        this.target = owner;
    }
}
