/*
 * Wraps one int mode so two instances are equal, hash alike and print alike whenever their values
 * match.
 */
package app.ui.scan2;

public final class ImgProcActionMode {
    public final int value;

    public ImgProcActionMode(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ImgProcActionMode) && this.value == ((ImgProcActionMode) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ImgProcActionMode(value=" + this.value + ")";
    }
}
