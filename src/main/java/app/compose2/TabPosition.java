/*
 * Immutable pair of a tab's left edge and width, compared by both values. hashCode is 31 times
 * left plus width. toString adds a derived right edge, left plus width, so left 10 and width 40
 * print right=50.
 */
package app.compose2;

public final class TabPosition {
    public final int left;
    public final int width;

    public TabPosition(int left, int width) {
        this.left = left;
        this.width = width;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabPosition)) {
            return false;
        }
        TabPosition tabPosition = (TabPosition) obj;
        return this.left == tabPosition.left && this.width == tabPosition.width;
    }

    public final int hashCode() {
        return Integer.hashCode(this.width) + (Integer.hashCode(this.left) * 31);
    }

    public final String toString() {
        int start = this.left;
        int size = this.width;
        return "TabPosition(left=" + start + ", right=" + (start + size) + ", width=" + size + ")";
    }
}
