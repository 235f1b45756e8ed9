package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ServiceConnection that queues binder objects for synchronous retrieval
 * Used to wait for service binding during device ID fetching
 */
public final class QueueServiceConnection implements ServiceConnection {
    /**
     * Connection variant, 0 or 1; both variants behave the same
     */
    public int mode;
    // Set once the binder has been taken
    public boolean connected;
    // Blocking queue for received binders
    public final LinkedBlockingQueue binders;

    /** Creates new connection with empty binder queue */
    public QueueServiceConnection() {
        this(0);
    }

    /**
     * The argument is ignored. This overload only selects mode 1.
     */
    public QueueServiceConnection(Object _unused) {
        this(1);
    }

    public QueueServiceConnection(int _mode) {
        this.mode = _mode;
        connected = false;
        binders = new LinkedBlockingQueue<>();
    }

    /**
     * Takes binder from queue, blocking up to 5 seconds
     * @throws IllegalStateException if already called before
     */
    public final IBinder takeBinder() throws InterruptedException {
        // Both modes run identical code.
        switch (mode) {
            case 0:
                // Only one call per instance is allowed. A second call throws even if the first
                // one timed out.
                if (connected) {
                    throw new IllegalStateException();
                }
                connected = true;
                // Returns null if no binder arrives within 5 seconds. A binder that arrives later
                // stays in the queue unread.
                return (IBinder) binders.poll(5L, TimeUnit.SECONDS);
            default:
                if (connected) {
                    throw new IllegalStateException();
                }
                connected = true;
                return (IBinder) binders.poll(5L, TimeUnit.SECONDS);
        }
    }

    /** Callback when service connects, puts binder into queue */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (mode) {
            case 0:
                try {
                    // The queue is unbounded, so put does not wait for space. If interrupted, the
                    // binder is dropped and takeBinder times out.
                    binders.put(iBinder);
                    return;
                } catch (InterruptedException unused) {
                    return;
                }
            default:
                try {
                    binders.put(iBinder);
                    return;
                } catch (InterruptedException unused) {
                    return;
                }
        }
    }

    /** Callback when service disconnects - does nothing */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
