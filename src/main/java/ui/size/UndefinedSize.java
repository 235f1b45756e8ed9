/*
 * Singleton Dimension marking an axis with no pixel size; equals is not overridden, so it compares
 * by identity.
 */
package ui.size;

import app.messaging.Dimension;

public final class UndefinedSize extends Dimension {
    public static final UndefinedSize INSTANCE = new UndefinedSize();

    public final String toString() {
        return "Dimension.Undefined";
    }
}
