/*
 * Pixel length used as a Dimension; equality and hash are the pixel count itself.
 */
package ui.size;

import app.messaging.Dimension;

public final class PixelSize extends Dimension {
    public final int px;

    public PixelSize(int i) {
        this.px = i;
        // Zero or negative input throws IllegalArgumentException, so every PixelSize that exists
        // holds at least 1.
        if (i <= 0) {
            throw new IllegalArgumentException("px must be > 0.".toString());
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PixelSize) && this.px == ((PixelSize) obj).px;
    }

    public final int hashCode() {
        return this.px;
    }

    public final String toString() {
        return String.valueOf(this.px);
    }
}
