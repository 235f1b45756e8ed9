/*
 * Wraps an int as a file-type value, with a static formatter that toString reuses so callers can
 * print a raw int in the same form.
 */
package app.crop.model;

public final class FileType {
    public static final int DEFAULT_VALUE = 0;
    public final int value;

    public FileType(int value) {
        this.value = value;
    }

    /**
     * Takes a plain int, so callers can print a type code without making an instance, for example
     * describe(3) gives FileType(value=3).
     */
    public static java.lang.String describe(int mode) {
        return "FileType(value=" + mode + ")";
    }

    /**
     * Equal only to another FileType with the same int.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof FileType) {
            int otherValue = ((FileType) other).value;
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
        return describe(this.value);
    }

}
