/*
 * Wraps a string as a payment value that is compared, hashed and printed by that string.
 */
package app.crop.model;

public final class Payment {
    public final java.lang.String value;

    public Payment(String value) {
        this.value = value;
    }

    /**
     * Compares the two strings with Kotlin's areEqual, which returns true when both are null.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean result;
        if (other instanceof Payment) {
            java.lang.String otherValue = ((Payment) other).value;
            result = kotlin.jvm.internal.Intrinsics.areEqual(this.value, otherValue);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final java.lang.String toString() {
        return "Payment(value=" + this.value + ")";
    }

    /**
     * Delegates to the wrapped string's hashCode, so equal strings give equal hashes.
     */
    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

}
