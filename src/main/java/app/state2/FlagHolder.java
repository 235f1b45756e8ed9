/*
 * Holds one static AtomicBoolean flag, false until some caller sets it.
 */
package app.state2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {
    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
