/*
 * Holds the fields of an upload policy, built from a presence mask. Missing fields become the
 * empty string, except contentType and redirect, which become null. equals, hashCode and toString
 * cover all ten fields, using null-aware comparison and hashing for the two nullable ones.
 */
package app.data.http;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.internal.StabilityInferred;

@kotlinx.serialization.Serializable
@StabilityInferred(parameters = 0)
public final class UploadPolicy {
    /**
     * Uses the same companion type as Plan.
     */
    public static final ApiModelCompanion Companion = new ApiModelCompanion();
    public final String accessId;
    public final String callback;
    public final String contentType;
    public final String host;
    public final String key;
    public final String policy;
    public final String redirect;
    public final String signature;
    public final String xfk;
    public final String xtk;

    /**
     * Bit k of i marks the k-th string argument as present, from 1 for accessId to 512 for xtk.
     * For example, i = 8 | 16 keeps host and key and leaves every other field empty or null.
     */
    public UploadPolicy(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
        if ((i & 0) != 0) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 0, UploadPolicySerializer.descriptor);
            throw null;
        }
        this.accessId = (i & 1) == 0 ? "" : str;
        this.callback = (i & 2) == 0 ? "" : str2;
        this.contentType = (i & 4) == 0 ? null : str3;
        this.host = (i & 8) == 0 ? "" : str4;
        this.key = (i & 16) == 0 ? "" : str5;
        this.policy = (i & 32) == 0 ? "" : str6;
        this.redirect = (i & 64) == 0 ? null : str7;
        this.signature = (i & 128) == 0 ? "" : str8;
        this.xfk = (i & 256) == 0 ? "" : str9;
        this.xtk = (i & 512) == 0 ? "" : str10;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadPolicy)) {
            return false;
        }
        UploadPolicy other = (UploadPolicy) obj;
        // Intrinsics.areEqual is null-safe, so two null contentType or two null redirect values
        // count as equal.
        return Intrinsics.areEqual(this.accessId, other.accessId) && Intrinsics.areEqual(this.callback, other.callback) && Intrinsics.areEqual(this.contentType, other.contentType) && Intrinsics.areEqual(this.host, other.host) && Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.policy, other.policy) && Intrinsics.areEqual(this.redirect, other.redirect) && Intrinsics.areEqual(this.signature, other.signature) && Intrinsics.areEqual(this.xfk, other.xfk) && Intrinsics.areEqual(this.xtk, other.xtk);
    }

    @Override
    public final int hashCode() {
        int result = this.accessId.hashCode() * 31;
        result = (this.callback.hashCode() + result) * 31;
        String contentType = this.contentType;
        // contentType and redirect contribute 0 when null. The other fields call hashCode directly
        // and are expected to be non-null.
        result = (result + (contentType == null ? 0 : contentType.hashCode())) * 31;
        result = (this.host.hashCode() + result) * 31;
        result = (this.key.hashCode() + result) * 31;
        result = (this.policy.hashCode() + result) * 31;
        String redirect = this.redirect;
        result = (result + (redirect != null ? redirect.hashCode() : 0)) * 31;
        result = (this.signature.hashCode() + result) * 31;
        result = (this.xfk.hashCode() + result) * 31;
        return this.xtk.hashCode() + result;
    }

    @Override
    public final String toString() {
        // All ten fields, including policy, signature and key, appear verbatim in the result.
        return "UploadPolicy(accessId=" + this.accessId + ", callback=" + this.callback + ", contentType=" + this.contentType + ", host=" + this.host + ", key=" + this.key + ", policy=" + this.policy + ", redirect=" + this.redirect + ", signature=" + this.signature + ", xfk=" + this.xfk + ", xtk=" + this.xtk + ")";
    }
}
