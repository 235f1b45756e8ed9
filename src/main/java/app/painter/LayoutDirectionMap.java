/*
 * Precomputes a table from LayoutDirection ordinals to case numbers, 1 for Ltr and 2 for Rtl, for
 * use in switch statements; any other entry stays 0.
 */
package app.painter;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutDirectionMap {
    // Maps LayoutDirection ordinals to switch case numbers.
    public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

    static {
        int[] cases = new int[LayoutDirection.values().length];
        // Each entry is guarded, so a missing constant leaves its slot at 0 instead of failing
        // class initialisation.
        try {
            cases[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$unit$LayoutDirection = cases;
    }
}
