/*
 * Holds an int mode value. Two instances are equal and share a hash code exactly when their values
 * are equal, and toString renders Mode(value=n).
 */
package app.widget.doodle;

public final class ToolMode {
    public final int value;
    
    public ToolMode(int value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ToolMode && value == ((ToolMode) obj).value;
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
