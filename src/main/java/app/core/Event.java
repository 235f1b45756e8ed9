/*
 * Value wrapper around one event string, with equality and hash taken from that string.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Event {
    public final String event;

    public Event(String str) {
        this.event = str;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Event) {
            // Intrinsics.areEqual also treats two null strings as equal.
            return Intrinsics.areEqual(this.event, ((Event) obj).event);
        }
        return false;
    }

    public final int hashCode() {
        return this.event.hashCode();
    }

    public final String toString() {
        return "Event(event=" + this.event + ")";
    }
}
