/*
 * Success variant of ApiResult that wraps one value, which may be null. equals and hashCode depend
 * only on that value.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
public final class OkResult extends ApiResult {
    public final Object value;

    public OkResult(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OkResult)) {
            return false;
        }
        OkResult okResult = (OkResult) other;
        return Intrinsics.areEqual(this.value, okResult.value);
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        // A null value hashes to 0. This keeps hashCode consistent with equals, because
        // Intrinsics.areEqual treats two nulls as equal.
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final String toString() {
        // For example, a value of 5 prints as "Ok(data=5)".
        return "Ok(data=" + this.value + ")";
    }
}
