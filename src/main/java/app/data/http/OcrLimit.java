/*
 * Holds three decoded values, enable, limit and used, all of which must be present when
 * OcrLimitSerializer builds the object. Equality compares all three, and toString prints them in
 * declaration order.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 0)
public final class OcrLimit {

    public static final OcrLimitCompanion Companion = new OcrLimitCompanion();
    public final boolean enable;
    public final int limit;
    public final int used;

    // All three properties are required (mask 0b111).
    public OcrLimit(int seen, boolean enable, int limit, int used) {
        // The bits are 1 enable, 2 limit and 4 used. With seen = 5, limit is missing, 5 & 7 = 5
        // does not equal 7, and the missing-field exception is thrown.
        if (7 != (seen & 7)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 7, OcrLimitSerializer.descriptor);
            // throwMissingFieldException always throws, so this statement is never reached and
            // only ends the branch.
            throw null;
        }
        this.enable = enable;
        this.limit = limit;
        this.used = used;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OcrLimit)) {
            return false;
        }
        OcrLimit ocrLimit = (OcrLimit) other;
        if (this.enable != ocrLimit.enable) {
            return false;
        }
        return this.limit == ocrLimit.limit && this.used == ocrLimit.used;
    }

    @Override
    public int hashCode() {
        // This expands to ((enable ? 1 : 0) * 31 + limit) * 31 + used. With enable true, limit 10
        // and used 3, it gives (31 + 10) * 31 + 3 = 1274.
        return Integer.hashCode(this.used) + ((this.enable ? 1 : 0) * 31 + Integer.hashCode(this.limit)) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OcrLimit(enable=");
        builder.append(this.enable);
        builder.append(", limit=");
        builder.append(this.limit);
        builder.append(", used=");
        return builder.append(this.used).append(")").toString();
    }
}
