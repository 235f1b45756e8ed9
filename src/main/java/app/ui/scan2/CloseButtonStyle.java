/*
 * Wraps one int style value with value-based equality, hash and text.
 */
package app.ui.scan2;

public final class CloseButtonStyle {
    public final int value;

    public CloseButtonStyle(int i) {
        this.value = i;
    }

    /**
     * Takes the raw int, not an instance; only 0 counts as the default style.
     */
    public static final boolean isDefault(int i) {
        return i == 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CloseButtonStyle) && this.value == ((CloseButtonStyle) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "CloseButtonStyle(value=" + this.value + ")";
    }
}
