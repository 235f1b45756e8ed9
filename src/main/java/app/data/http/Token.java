/*
 * Holds four nullable strings, accessKeySecret, expiration, accessKeyId and securityToken, with
 * value equality, a matching hash and a readable toString. The mask-taking constructor keeps each
 * argument only when its bit is set and otherwise stores null, so any subset of the four may be
 * present. Serialization goes through StsTokenSerializer2, reached via the Companion.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class Token {
    public static final TokenCompanion Companion = new TokenCompanion();
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String expiration;
    public final String securityToken;

    /**
     * Bits 1, 2, 4 and 8 mark accessKeySecret, expiration, accessKeyId and securityToken in that
     * order. For example, mask 12 keeps accessKeyId and securityToken and leaves the other two
     * null.
     */
    public Token(int mask, String accessKeySecret, String expiration, String accessKeyId, String securityToken) {
        if ((mask & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(mask, 0, StsTokenSerializer2.descriptor);
            throw null;
        }
        if ((mask & 1) == 0) {
            this.accessKeySecret = null;
        } else {
            this.accessKeySecret = accessKeySecret;
        }
        if ((mask & 2) == 0) {
            this.expiration = null;
        } else {
            this.expiration = expiration;
        }
        if ((mask & 4) == 0) {
            this.accessKeyId = null;
        } else {
            this.accessKeyId = accessKeyId;
        }
        if ((mask & 8) == 0) {
            this.securityToken = null;
        } else {
            this.securityToken = securityToken;
        }
    }

    /**
     * Two tokens are equal when all four fields match, with Intrinsics.areEqual treating two nulls
     * as equal and a null never equal to a non-null string.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Token)) {
            return false;
        }
        Token token = (Token) obj;
        if (!Intrinsics.areEqual(this.accessKeySecret, token.accessKeySecret) || !Intrinsics.areEqual(this.expiration, token.expiration) || !Intrinsics.areEqual(this.accessKeyId, token.accessKeyId) || !Intrinsics.areEqual(this.securityToken, token.securityToken)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the four field hashes as ((a*31 + b)*31 + c)*31 + d, with a null field counted as
     * 0. Tokens that are equal under equals therefore hash alike, and int overflow simply wraps.
     */
    @Override
    public final int hashCode() {
        String accessKeySecret = this.accessKeySecret;
        int tokenHash = 0;
        int result = (accessKeySecret == null ? 0 : accessKeySecret.hashCode()) * 31;
        String expiration = this.expiration;
        result = (result + (expiration == null ? 0 : expiration.hashCode())) * 31;
        String accessKeyId = this.accessKeyId;
        result = (result + (accessKeyId == null ? 0 : accessKeyId.hashCode())) * 31;
        String securityToken = this.securityToken;
        if (securityToken != null) {
            tokenHash = securityToken.hashCode();
        }
        return result + tokenHash;
    }

    /**
     * Prints all four fields by name. An all-null token gives Token(accessKeySecret=null,
     * expiration=null, accessKeyId=null, securityToken=null).
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Token(accessKeySecret=");
        sb.append(this.accessKeySecret);
        sb.append(", expiration=");
        sb.append(this.expiration);
        sb.append(", accessKeyId=");
        sb.append(this.accessKeyId);
        sb.append(", securityToken=");
        return sb.append(this.securityToken).append(")").toString();
    }
}
