/*
 * Typed wrapper around an int menu id; two instances are equal exactly when their values are
 * equal.
 */
package app.ui.doc2;

public final class MoreMenuId {
    public final int value;

    public MoreMenuId(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof MoreMenuId) && this.value == ((MoreMenuId) obj).value;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, e.g. 7 hashes to 7.
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return new StringBuilder("MoreMenuId(value=").append(this.value).append(")").toString();
    }
}
