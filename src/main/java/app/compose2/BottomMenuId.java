package app.compose2;

/**
 * Wrapper for a menu identifier. Equality and hashing use only value.
 */
public final class BottomMenuId {
    public static final int DEFAULT = 0;
    public final int value;

    public BottomMenuId(int value) {
        this.value = value;
    }

    /**
     * No identity shortcut is needed; comparing the single int is enough.
     */
    public final boolean equals(Object obj) {
        return (obj instanceof BottomMenuId) && this.value == ((BottomMenuId) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return new StringBuilder("BottomMenuId(value=").append(this.value).append(")").toString();
    }
}
