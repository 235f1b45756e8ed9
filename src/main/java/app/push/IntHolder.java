/*
 * A Task that carries one int fixed at construction.
 */
package app.push;

public final class IntHolder implements Task {
    public final int value;

    public IntHolder(int i) {
        this.value = i;
    }
}
