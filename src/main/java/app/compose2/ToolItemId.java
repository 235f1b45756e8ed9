/*
 * Wraps an int tool id with value-based equals and hashCode. ToolItem passes a fresh instance to
 * changed(), so equal ids compare as unchanged.
 */
package app.compose2;

public final class ToolItemId {
    public static final int NONE;
    public final int value;

    static {
        NONE = 0;
    }

    public ToolItemId(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ToolItemId) && this.value == ((ToolItemId) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ToolItemId(value=" + this.value + ")";
    }
}
