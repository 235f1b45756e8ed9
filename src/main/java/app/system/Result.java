/*
 * Value pair of an integer code and a message; the no-argument form gives code -1 and an empty
 * message. Equality compares both fields. hashCode adds the message hash to 31 times the code, so
 * msg must be non-null for hashing.
 */
package app.system;

public final class Result
{
    public final String msg;
    public final int code;
    
    public Result(final int code, final String msg) {
        this.code = code;
        this.msg = msg;
    }
    
    public Result() {
        this(-1, "");
    }
    
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Result)) {
            return false;
        }
        final Result result = (Result)o;
        return this.code == result.code && kotlin.jvm.internal.Intrinsics.areEqual(this.msg, result.msg);
    }
    
    public final int hashCode() {
        return this.msg.hashCode() + this.code * 31;
    }
    
    public final String toString() {
        return "Result(code=" + this.code + ", msg=" + this.msg + ")";
    }
}
