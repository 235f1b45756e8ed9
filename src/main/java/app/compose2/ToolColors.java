/*
 * Holds a fixed palette of packed Compose color values, each built once in the static initializer
 * by passing a constant ARGB number to ColorKt.Color. ToolItem and ToolItemById fall back to
 * ColorIndigo as the label color when none is given; NONE is just a zero int.
 */
package app.compose2;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ToolColors {
    public static final int NONE;
    public static final long ColorCoral;
    public static final long ColorIndigo;
    public static final long ColorShadow;
    public static final long ColorSlate;
    public static final long ColorSurface;
    public static final long ColorTeal;
    public static final long ColorViolet;
    public static final long ColorWhite;

    static {
        NONE = 0;
        ColorSlate = ColorKt.Color(4278697611L);
        ColorWhite = ColorKt.Color(4294967295L);
        ColorCoral = ColorKt.Color(4294441210L);
        ColorTeal = ColorKt.Color(4279900698L);
        ColorIndigo = ColorKt.Color(4279440923L);
        ColorViolet = ColorKt.Color(4281350469L);
        ColorKt.Color(4285890706L);
        ColorKt.Color(4293125867L);
        ColorKt.Color(4282869430L);
        ColorShadow = ColorKt.Color(288373061);
        ColorSurface = ColorKt.Color(4294074464L);
    }
}
