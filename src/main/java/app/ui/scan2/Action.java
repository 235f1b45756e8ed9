/*
 * Wraps one int so Actions compare, hash and print by that value alone, e.g. Action(3) equals any
 * other Action(3).
 */
package app.ui.scan2;

public final class Action {
    public final int value;

    public Action(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Action) && this.value == ((Action) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Action(value=" + this.value + ")";
    }
}
