/*
 * Pair of Dimension values for width and height. UNSPECIFIED holds UndefinedSize on both axes.
 */
package ui.size;

import app.messaging.Dimension;

import kotlin.jvm.internal.Intrinsics;

public final class Size2 {
    public static final Size2 UNSPECIFIED;
    public final Dimension width;
    public final Dimension height;

    static {
        Dimension undefined = UndefinedSize.INSTANCE;
        UNSPECIFIED = new Size2(undefined, undefined);
    }

    public Size2(Dimension dimension, Dimension dimension2) {
        this.width = dimension;
        this.height = dimension2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size2)) {
            return false;
        }
        Size2 size2 = (Size2) obj;
        return Intrinsics.areEqual(this.width, size2.width) && Intrinsics.areEqual(this.height, size2.height);
    }

    public final int hashCode() {
        // Computes 31 times the width hash plus the height hash. For example, PixelSize 2 by 3
        // gives 65 and 3 by 2 gives 95, so a swapped pair hashes differently.
        return this.height.hashCode() + (this.width.hashCode() * 31);
    }

    public final String toString() {
        // PixelSize prints as its bare number, so a size can print as Size(width=100,
        // height=Dimension.Undefined).
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
