/*
 * Runs a task on one shared daemon timer thread, first after delay ms and then delay ms after each
 * run ends; start and cancel are synchronized, so the task has at most one live schedule.
 */
package com.da.business.middle.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs its task every delay milliseconds from start() until cancel().
 */
public class DelayedTask {
    /**
     * One thread serves every DelayedTask, so a slow task holds back the others.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "mid-end-timer");
        thread.setDaemon(true);
        return thread;
    });

    public final long delay;
    public final Runnable task;
    private ScheduledFuture<?> future;

    public DelayedTask(long delay, Runnable task) {
        this.delay = delay;
        this.task = task;
    }

    public synchronized void start() {
        // Calling start while already scheduled does nothing.
        if (future == null) {
            future = scheduler.scheduleWithFixedDelay(task, delay, delay, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void cancel() {
        if (future != null) {
            // false lets a run already in progress finish; after cancel, start schedules the task
            // anew.
            future.cancel(false);
            future = null;
        }
    }
}
