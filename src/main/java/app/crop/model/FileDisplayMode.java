/*
 * Wraps an int as a display-mode value whose equality, hash and text all come from that int alone.
 */
package app.crop.model;

public final class FileDisplayMode {
    public static final int DEFAULT_VALUE = 0;
    public final int value;

    public FileDisplayMode(int value) {
        this.value = value;
    }

    /**
     * True only for another FileDisplayMode holding the same int, which keeps it consistent with
     * hashCode.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof FileDisplayMode) {
            int otherValue = ((FileDisplayMode) other).value;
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
     * Gives text such as FileDisplayMode(value=2).
     */
    @Override
    public final String toString() {
        return "FileDisplayMode(value=" + this.value + ")";
    }

}
