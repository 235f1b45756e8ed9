/*
 * Holds one purchased flag, with equality, hashing and a text form based only on that flag.
 */
package app.data.http;

import androidx.compose.runtime.internal.StabilityInferred;
import kotlinx.serialization.Serializable;

@Serializable
@StabilityInferred(parameters = 0)
public final class PlanPayRecords {
    public static final PlanPayRecordsCompanion Companion = new PlanPayRecordsCompanion();
    public final boolean purchased;

    /**
     * Bit 1 of the mask says whether purchased was present; when it is clear the flag becomes
     * false.
     */
    public PlanPayRecords(int i, boolean purchased) {
        if ((i & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 0, PlanPayRecordsSerializer.descriptor);
            throw null;
        }
        if ((i & 1) == 0) {
            this.purchased = false;
        } else {
            this.purchased = purchased;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlanPayRecords)) {
            return false;
        }
        return this.purchased == ((PlanPayRecords) other).purchased;
    }

    @Override
    public final int hashCode() {
        // Returns 1 for true and 0 for false, which matches equals because both look only at
        // purchased.
        boolean z = this.purchased;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public final String toString() {
        return "PlanPayRecords(purchased=" + this.purchased + ")";
    }
}
