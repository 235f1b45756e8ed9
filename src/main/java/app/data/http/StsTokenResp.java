/*
 * Wraps a single Token decoded from a response. Equality, hash and string form depend on that
 * token alone.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
@kotlinx.serialization.Serializable
public final class StsTokenResp {
    public static final StsTokenCompanion Companion = new StsTokenCompanion();

    public final Token token;


    /**
     * Decoding requires bit 1 of seen (token); without it a missing-field exception is thrown
     * before any field is set.
     */
    public StsTokenResp(final int seen, final Token token) {
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, StsTokenSerializer.descriptor);
            throw null;
        }
        this.token = token;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StsTokenResp)) {
            return false;
        }
        final StsTokenResp stsTokenResp = (StsTokenResp) o;
        return Intrinsics.areEqual(this.token, stsTokenResp.token);
    }

    @Override
    public final int hashCode() {
        Token token = this.token;
        // A null token hashes to 0, and under equals it matches only another response whose token
        // is also null.
        return (token == null) ? 0 : token.hashCode();
    }

    @Override
    public final String toString() {
        return "StsToken(token=" + this.token + ")";
    }
}
