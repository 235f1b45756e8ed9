/*
 * Holds the A4 portrait size in millimetres and converts a SizeF in millimetres to pixel counts at
 * 300 dpi.
 */
package app.drawing;

import android.util.SizeF;

import app.util3.ClickableKt2;

public abstract class PageSizes {
    public static final SizeF A4Portrait;

    static {
        new SizeF(297, 420);
        A4Portrait = new SizeF(210, 297);
    }

    // Converts millimetres to pixels at 300 dpi.
    public static final int toWidthPixels(SizeF size) {
        return ClickableKt2.roundToInt((((double) size.getWidth()) * 300) / 25.4d);
    }

    public static final int toHeightPixels(SizeF size) {
        // Example: the A4 height of 297 mm gives 297 * 300 / 25.4 = 3507.9, rounded to 3508.
        return ClickableKt2.roundToInt((((double) size.getHeight()) * 300) / 25.4d);
    }
}
