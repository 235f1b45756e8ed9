/*
 * Wraps an int as a filter value that is compared, hashed and printed only by that int, with no
 * default constant.
 */
package app.crop.model;

public final class ImgFilter {
    public final int value;

    public ImgFilter(int value) {
        this.value = value;
    }

    /**
     * Equal only to another ImgFilter holding the same int.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof ImgFilter) {
            int otherValue = ((ImgFilter) other).value;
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

    @Override
    public final String toString() {
        return "ImgFilter(value=" + this.value + ")";
    }

}
