/*
 * Wraps an int mode so that two instances compare equal and hash alike exactly when their values
 * match; toString prints Mode(value=n).
 */
package app.widget.doodle;

public final class PenMode {
    public final int value;
    
    public PenMode(int value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PenMode && value == ((PenMode) obj).value;
    }
    
    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }
    
    @Override
    public final String toString() {
        return new StringBuilder("Mode(value=").append(value).append(")").toString();
    }
}
