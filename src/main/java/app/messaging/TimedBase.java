/*
 * Base job that records its construction time in milliseconds and is enabled unless overridden.
 */
package app.messaging;

public abstract class TimedBase extends BaseJob {
    public final long createdAt;

    public TimedBase() {
        this.createdAt = System.currentTimeMillis();
    }

    public boolean isEnabled() {
        return true;
    }
}
