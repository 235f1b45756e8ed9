/*
 * Worker thread that takes AbsStrategy jobs from its queue and runs each one. Before job.process()
 * it posts a what-0 message to the owner's handler, and after it a what-1 message. It loops until
 * the owner's stopped flag is set. With a positive keepAliveSeconds, an empty timed-out poll sets
 * stopped so the idle thread exits.
 */
package app.messaging;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.logging.Logger;

public final class PackageQueueThread extends Thread {
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    public final ActionBarMenuUpdater owner;

    public PackageQueueThread(ActionBarMenuUpdater actionBarMenuUpdater) {
        super("PackageProcessor");
        this.owner = actionBarMenuUpdater;
    }

    @Override
    public final void run() {
        ActionBarMenuUpdater updater = this.owner;
        int i = updater.keepAliveSeconds;
        // Wait in seconds for poll: keepAliveSeconds when positive, otherwise Long.MAX_VALUE, so
        // an idle thread never times out.
        long millis = i > 0 ? i : Long.MAX_VALUE;
        while (!updater.stopped) {
            try {
                AbsStrategy job = (AbsStrategy) this.queue.poll(millis, TimeUnit.SECONDS);
                this.owner.getClass();
                if (job == null) {
                    ActionBarMenuUpdater updater2 = this.owner;
                    if (updater2.keepAliveSeconds > 0) {
                        // Both fields change together while holding the owner's monitor.
                        synchronized (updater2) {
                            updater2.processorThread = null;
                            this.owner.stopped = true;
                        }
                    }
                } else {
                    try {
                        Handler handler = this.owner.handler;
                        handler.sendMessage(handler.obtainMessage(0, job));
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    job.process();
                    try {
                        Handler handler2 = this.owner.handler;
                        handler2.sendMessage(handler2.obtainMessage(1, job));
                    } catch (Exception e2) {
                        Logger.logException(e2);
                    }
                }
            } catch (InterruptedException e3) {
                // An interrupt is logged, and the loop checks stopped again.
                Logger.logException(e3);
            }
        }
    }
}
