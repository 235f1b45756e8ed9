/*
 * Wraps an int as a value compared by that int, and maps mode numbers to codes through two static
 * lookups.
 */
package app.crop.model;

public final class CertType {
    public static final int DEFAULT_VALUE = 0;
    public final int value;

    public CertType(int value) {
        this.value = value;
    }

    /**
     * Equal only to another CertType with the same int, so it agrees with hashCode.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof CertType) {
            int otherValue = ((CertType) other).value;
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
     * Modes 1, 2, 4 and 5 give 2, modes 3 and 7 give 99, and any other mode, 0 included, gives 1.
     */
    public static final int codeFor(int mode) {
        if (mode == 1 || mode == 2 || mode == 4 || mode == 5) {
            return 2;
        }
        if (mode == 3 || mode == 7) {
            return 99;
        }
        return 1;
    }

    /**
     * Uses the same first group as codeFor, but 3 and 7 fall through to 1 here, so codeFor(3) is
     * 99 while flagFor(3) is 1.
     */
    public static final int flagFor(int mode) {
        return mode == 1 || mode == 2 || mode == 4 || mode == 5 ? 2 : 1;
    }

    @Override
    public final String toString() {
        return "CertType(value=" + this.value + ")";
    }

}
