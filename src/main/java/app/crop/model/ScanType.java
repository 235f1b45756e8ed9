/*
 * Wraps an int as a scan-type value whose equality, hash and text depend only on that int.
 */
package app.crop.model;

public final class ScanType {
    public static final int DEFAULT_VALUE = 0;
    public final int value;

    public ScanType(int value) {
        this.value = value;
    }

    /**
     * True only for another ScanType holding the same int.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof ScanType) {
            int otherValue = ((ScanType) other).value;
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
     * Gives text such as ScanType(value=4).
     */
    @Override
    public final String toString() {
        return "ScanType(value=" + this.value + ")";
    }

}
