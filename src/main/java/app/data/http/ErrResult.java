/*
 * Holds an error outcome as an ApiResult subtype that carries a numeric code and a message, with
 * value equality over both fields.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
public final class ErrResult extends ApiResult {
    public final int code;

    public final String msg;

    public ErrResult(final int code, final String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrResult)) {
            return false;
        }
        final ErrResult errResult = (ErrResult) o;
        return this.code == errResult.code && Intrinsics.areEqual(this.msg, errResult.msg);
    }

    @Override
    public final int hashCode() {
        // Computed as the msg hash plus 31 times the code hash. For example, code 2 with msg "a"
        // gives 97 + 62 = 159.
        return this.msg.hashCode() + Integer.hashCode(this.code) * 31;
    }

    @Override
    public final String toString() {
        return "Err(code=" + this.code + ", msg=" + this.msg + ")";
    }
}
