/*
 * Holds DEFAULT_VALUE, set to 0. On class load it also builds a one-thread pool with a 15-second
 * keep-alive and an unbounded queue.
 */
package app.messaging;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ThreadPoolExecutor(
                1,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue()
        );
    }
}
