/*
 * Starts a named WorkerThread2 in mode 0, which prepares a looper, stores a Handler for it in
 * handler and counts readyLatch down; await the latch before reading handler.
 */
package app.device;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

import app.compose2.DispatchLambda;

import t8.l_2;

// Owns a looper thread; readyLatch is released once its handler exists.
public final class HandlerHolder {
    public final l_2 dispatcher;
    public volatile Handler handler;
    public final String name;
    public final CountDownLatch readyLatch;

    public HandlerHolder(String name) {
        this.name = name;
        this.dispatcher = m3.f_2.D(new DispatchLambda(this, 26));
        // The latch must exist before the thread starts, because that thread's run counts it down.
        this.readyLatch = new CountDownLatch(1);
        Thread thread = new WorkerThread2(this, name, 0);
        try {
            thread.start();
        } catch (Throwable th) {
            n8.c0_2.q(th);
        }
    }
}
