package androidx.core.view;

import android.graphics.Typeface;

/**
 * Typeface weights for the tab labels: u gives the normal weight (400), d the medium one (500),
 * C the bold one (700),
 * both keeping the italic style asked for. Typeface.create(family, weight, italic) needs API 28.
 */
public final class m_2 {
    public static Typeface u(Typeface family, boolean italic) {
        return Typeface.create(family, 400, italic);
    }

    public static Typeface d(Typeface family, boolean italic) {
        return Typeface.create(family, 500, italic);
    }

    public static Typeface C(Typeface family, boolean italic) {
        return Typeface.create(family, 700, italic);
    }
}
