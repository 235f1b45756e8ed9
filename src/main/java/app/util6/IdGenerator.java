/*
 * Holds one process-wide atomic counter, starting at zero, for handing out ids.
 */
package app.util6;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator {
    public static final AtomicInteger nextId = new AtomicInteger(0);

}
