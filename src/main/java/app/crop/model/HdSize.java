/*
 * Holds an int size level and maps levels 1 to 4 to fixed portrait pixel sizes, with the width
 * smaller than the height in each one.
 */
package app.crop.model;

import android.util.Size;

public final class HdSize {
    /**
     * These four shared sizes are filled in the static block below, smallest to largest.
     */
    public static final Size SIZE_LARGE;
    public static final Size SIZE_MEDIUM;
    public static final Size SIZE_SMALL;
    public static final Size SIZE_XLARGE;
    public final int value;

    static {
        // android.util.Size takes the width first, so each size is portrait, 1440 wide by 1920
        // high for the small one.
        SIZE_SMALL = new Size(1440, 1920);
        SIZE_MEDIUM = new Size(2156, 2880);
        SIZE_LARGE = new Size(2448, 3260);
        SIZE_XLARGE = new Size(3024, 4032);
    }

    public HdSize(int value) {
        this.value = value;
    }

    /**
     * True only for another HdSize with the same level int.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof HdSize) {
            int otherValue = ((HdSize) other).value;
            result = (this.value == otherValue) ? true : false;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    /**
     * Maps 1 to small, 2 to medium, 3 to large and 4 to extra large; any other value, 0 included,
     * throws IllegalStateException, so callers must pass 1 to 4.
     */
    public static final Size sizeFor(int mode) {
        Size size;
        if (mode == 1) {
            size = SIZE_SMALL;
        } else if (mode == 2) {
            size = SIZE_MEDIUM;
        } else if (mode == 3) {
            size = SIZE_LARGE;
        } else {
            if (mode != 4) {
                throw new IllegalStateException("Unreached".toString());
            }
            size = SIZE_XLARGE;
        }
        return size;
    }

    /**
     * The text prefix is HD, not the class name, so level 2 prints as HD(value=2).
     */
    @Override
    public final String toString() {
        return "HD(value=" + this.value + ")";
    }

}
