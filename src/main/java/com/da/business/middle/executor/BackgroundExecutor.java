package com.da.business.middle.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The middle end's work thread: requests and database work run here, one after another.
 */
public class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mid-end");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
