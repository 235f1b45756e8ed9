/*
 * Drives activation retries through ActivationTask. start() opens a 5-minute window and, unless
 * nothing is left to do, starts a DelayedTask with a 10-second delay that runs checkAndRefresh().
 * fetchMatch() and fetchJihuo() let callers trigger an attempt themselves, at most once per 10
 * minutes. Every path ends in checkMatch(), which first secures both IP addresses and then
 * activates; a pending counter makes an overlapping caller wait up to 3 seconds. The timer is
 * cancelled once activation is complete or the window has passed.
 */
package com.da.business.middle.match;

import androidx.annotation.WorkerThread;

import com.da.business.middle.executor.BackgroundExecutor;
import com.da.business.middle.log.MidLogger;
import com.da.business.middle.timer.DelayedTask;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class MatchChecker {
    public final IpFetchTask fetchTask;
    public final ActivationTask activation;
    public final DelayedTask timer;

    /**
     * Number of checkMatch calls in progress; a value above one makes the newcomer wait.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Start of the 5-minute window, set by start().
     */
    public long lastCheckTime;
    /**
     * Time of the last on-demand attempt. fetchMatch and fetchJihuo share it, so a call to either
     * one holds back both for 10 minutes.
     */
    public long lastAttemptTime;

    public MatchChecker(IpFetchTask ipTask, ActivationTask activation) {
        fetchTask = ipTask;
        this.activation = activation;
        timer = new DelayedTask(10000L, new Runnable() {
            @Override
            public void run() {
                checkAndRefresh();
            }
        });
    }

    public void start() {
        lastCheckTime = System.currentTimeMillis();
        // true means no work was needed; otherwise a background attempt is queued and the timer is
        // started as well.
        boolean notStart = !checkAndRefresh();
        if (notStart) {
            timer.start();
            MidLogger.log("Mid-End", "timer=> check match start");
        }
    }

    @WorkerThread
    public MiddleEndInfo2 fetchMatch() {
        boolean fetch;
        synchronized (MatchChecker.class) {
            // The class-level lock makes the check and the update of lastAttemptTime one step, so
            // two threads cannot both pass the 600000 ms gate. For example, after an attempt at
            // minute 0, a call at minute 9 returns the stored info without a request.
            fetch = !activation.isActive() && System.currentTimeMillis() - lastAttemptTime >= 600000L;
            if (fetch) {
                lastAttemptTime = System.currentTimeMillis();
            }
        }
        if (fetch) {
            // Forced, because a known device id alone does not make the device active; the match
            // type is needed too.
            checkMatch("_match", true);
        }
        return activation.getInfo();
    }

    @WorkerThread
    public MiddleEndInfo2 fetchJihuo() {
        boolean fetch;
        synchronized (MatchChecker.class) {
            // Only a device id is required here, so checkMatch skips activation once an id exists.
            fetch = !activation.getInfo().hasDeviceId() && System.currentTimeMillis() - lastAttemptTime >= 600000L;
            if (fetch) {
                lastAttemptTime = System.currentTimeMillis();
            }
        }
        if (fetch) {
            checkMatch("_jihuo", false);
        }
        return activation.getInfo();
    }

    public boolean checkAndRefresh() {
        // The window is 300000 ms from start(); for example, a check at 5 minutes 1 second cancels
        // the timer and returns true.
        boolean stop = activation.isActive() || System.currentTimeMillis() - lastCheckTime > 300000L;
        if (!stop) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean stop;
                    synchronized (MatchChecker.class) {
                        // Checked again on the worker because the state may have changed between
                        // queuing and running.
                        stop = activation.isActive() || System.currentTimeMillis() - lastCheckTime > 300000L;
                    }
                    if (stop) {
                        cancelTimer();
                    } else {
                        boolean suc = checkMatch("_trig", true);
                        if (suc) {
                            cancelTimer();
                        }
                    }
                }
            });
            // false means an attempt was queued, not that it failed.
            return false;
        } else {
            cancelTimer();
            return true;
        }
    }

    public MiddleEndInfo2 getInfo() {
        return activation.getInfo();
    }

    public final boolean checkMatch(String tag, boolean forceActivation) {
        // The first caller goes ahead at once. Later callers wait up to 3000 ms or until
        // notifyAll, then go ahead anyway, so two checks can still overlap after the timeout.
        if (pendingCount.incrementAndGet() > 1) {
            synchronized (this) {
                try {
                    wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        boolean suc = fetchTask.fetchIps();
        if (!suc) {
            MidLogger.log("Mid-End", String.format(Locale.CHINA, "timer=> check match %s fail get ip", tag));
        } else {
            // Without forcing, an existing device id is enough, and suc stays the IP-fetch result.
            if (forceActivation || !activation.getInfo().hasDeviceId()) {
                suc = activation.activate();
            }

            MidLogger.log("Mid-End", "timer=> check match suc?" + suc);
        }
        pendingCount.decrementAndGet();

        // Wakes any caller still waiting at the start of this method.
        synchronized (this) {
            notifyAll();
        }
        return suc;
    }

    public final void cancelTimer() {
        timer.cancel();
        MidLogger.log("Mid-End", "timer=> check match cancel");
    }
}
